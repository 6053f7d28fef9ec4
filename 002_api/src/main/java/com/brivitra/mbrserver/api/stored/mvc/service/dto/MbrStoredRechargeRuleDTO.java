/*
 * Read model of a recharge rule for one merchant and card spec; enable and topRecommended hold the
 * numeric enum values.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 储值充值规则（字段与 AutoStoredRechargeRule 同名同型）
 */
@Data
public class MbrStoredRechargeRuleDTO {
    private Long id;
    private Long merchantId;
    private Long cardSpecId;
    private String name;
    /** 充值金额 */
    private BigDecimal amount;
    /** GiftTypeEnum */
    private Integer giftType;
    /**
     * Its meaning depends on giftType: the events test sets an amount for type 1, a score for type
     * 3 and a coupon id for type 2.
     */
    private String giftContent;
    private String giftContentName;
    /** EnableEnum */
    private Integer enable;
    /** TopRecommandEnum */
    private Integer topRecommended;
}
