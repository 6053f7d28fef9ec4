/*
 * Paging condition for a member's coupons at one merchant, with a status code for member coupons.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 商户会员优惠券列表条件
 */
@Data
public class MbrHasCouponCondition extends Page {

    private Long merchantId;

    private Long memberId;

    /** 会员优惠券状态 */
    private Integer status;
}
