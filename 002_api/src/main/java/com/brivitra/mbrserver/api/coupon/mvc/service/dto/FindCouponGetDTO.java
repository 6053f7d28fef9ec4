/*
 * One day's coupon counts: how many were claimed and how many were verified.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

/**
 * 优惠券统计---每日领取/核销数
 */
@Data
public class FindCouponGetDTO {

    /** 日期 yyyy-MM-dd */
    private String day;

    private Integer getTotal;

    private Integer verifyTotal;
}
