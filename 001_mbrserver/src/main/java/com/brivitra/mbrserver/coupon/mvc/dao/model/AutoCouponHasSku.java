/*
 * Row bean for coupon_has_sku that links one coupon id to one SKU id.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 优惠券适用的 sku（表 coupon_has_sku）
 */
@Data
public class AutoCouponHasSku implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long couponId;
    private Long skuId;
}
