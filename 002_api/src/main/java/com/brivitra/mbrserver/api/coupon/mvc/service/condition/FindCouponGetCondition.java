/*
 * Filters coupon statistics by merchant, coupon number and a start-to-end time range.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import lombok.Data;

import java.util.Date;

/**
 * 优惠券统计---总体评估（每日领取/核销数）条件
 */
@Data
public class FindCouponGetCondition {

    private Long merchantId;

    private String couponNumber;

    private Date startTime;

    private Date endTime;
}
