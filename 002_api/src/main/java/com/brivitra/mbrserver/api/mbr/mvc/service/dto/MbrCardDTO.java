/*
 * One member card joined with its spec: card id and number, owner, spec id and name, and the
 * available amount.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 会员卡
 */
@Data
public class MbrCardDTO {

    /**
     * 会员卡id
     */
    private Long cardId;

    private Long memberId;

    /**
     * 会员卡规格id
     */
    private Long specId;

    /**
     * 会员卡规格名称
     */
    private String specName;

    private String cardNumber;

    /**
     * 可用余额
     */
    private BigDecimal availableAmount;
}
