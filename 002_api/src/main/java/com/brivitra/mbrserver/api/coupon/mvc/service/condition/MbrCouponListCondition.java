/*
 * Paging condition for listing coupons; it adds only a merchant id to Page.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 优惠券分页列表条件
 */
@Data
public class MbrCouponListCondition extends Page {

    private Long merchantId;
}
