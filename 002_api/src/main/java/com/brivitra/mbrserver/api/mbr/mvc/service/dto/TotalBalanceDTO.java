/*
 * Pairs a card spec id with its balance, through Lombok-generated accessors.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@NoArgsConstructor
@Data
@AllArgsConstructor
public class TotalBalanceDTO {
    private Long cardSpecId;

    /**
     * Zero only after the no-args constructor; the all-args constructor stores whatever is passed,
     * null included.
     */
    private BigDecimal cardBalance = BigDecimal.ZERO;
}
