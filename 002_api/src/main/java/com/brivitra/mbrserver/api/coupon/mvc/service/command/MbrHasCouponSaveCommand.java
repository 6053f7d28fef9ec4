/*
 * Carries the member, merchant and coupon ids for a member claiming a coupon.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import lombok.Data;

/**
 * 会员领取优惠券
 */
@Data
public class MbrHasCouponSaveCommand {

    private Long memberId;

    private Long merchantId;

    private Long couponId;
}
