/*
 * Holds two BigDecimal card balance totals.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrCardTotalBalanceDTO {

    /**
     * This is zero only through the no-args constructor; the all-args constructor keeps whatever
     * is passed, null included.
     */
    private BigDecimal petrolCardBalance = BigDecimal.ZERO;

    private BigDecimal dieselsCardBalance = BigDecimal.ZERO;
}
