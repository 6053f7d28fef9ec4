/*
 * Holds sku ids with one coupon id or a list of them for a coupon-to-product check.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import java.util.List;
import lombok.Data;

/**
 * 会员可用优惠券校验商品，入参
 */
@Data
public class CouponHasSkuCondition {

	/**
	 * 商品id
	 */
	private List<Long> skuId;

	/**
	 * 优惠券id
	 */
	private Long couponId;

	private List<Long> couponIds;

}
