/*
 * Carries a coupon check request: merchant, cashier, terminal and operator, the verify code, and
 * the payment amount, SKUs and pay channel.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString.
 */
@Data
public class CheckCouponCommand {

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 收银员ID
     */
    private Long staffId;

    /**
     * 核销终端
     */
    private Integer verifyTerminal;

    /**
     * 优惠券核销码
     */
    private String verifyCode;

    /**
     * 交易金额
     */
    private BigDecimal amount;

    /**
     * 交易商品Id
     */
    private List<Long> skuIds;
    /**
     * 支付渠道
     */
    private Integer payEntry;
    /**
     * 核销操作人ID
     */
    private Long userId;
}
