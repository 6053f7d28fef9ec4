/*
 * Carries the data for one stored-value flow record: the change amount, the balance after the
 * trade, the change type, the merchant, card and member IDs, and the related order or refund
 * number.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Built through the builder or either constructor; because every field is a boxed type, fields
 * left unset are null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class InsertStoredFlowCommand {


    /**
     * 变动金额
     */
    private BigDecimal amount;
    /**
     * 后交易余额
     */
    private BigDecimal postTradingBalance;
    /**
     * 变动类型
     */
    private Integer type;
    /**
     * 商户ID
     */
    private Long merchantId;
    /**
     * 会员卡id
     */
    private Long mbrCardId;
    /**
     * 会员ID
     */
    private Long memberId;
    /**
     * 支付订单ID
     */
    private Long orderId;
    /**
     * 退款号
     */
    private String refundNumber;
    /**
     * 备注
     */
    private String remark;
}
