/*
 * Result of checking a coupon: the member-coupon id, the coupon name and its amount.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 优惠券核销结果
 */
@Data
public class CheckCouponDTO {

    private Long couponMbrId;

    private String couponName;

    private BigDecimal amount;
}
