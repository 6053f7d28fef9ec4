/*
 * Coupon lookups for internal callers. They read a coupon or a member coupon from the local
 * database, and fetch SKU lists for a card item or for coupons from the merchant service.
 */
package com.brivitra.mbrserver.coupon.mvc.innerservice;

import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuNameDTO;

import java.util.List;

public interface MbrCouponInnerService {

    AutoCoupon findByCouponId(Long couponId);


    /**
     * 获取商户指定卡项下的商品列表
     * @param merchantId 商户id
     * @param cardSpecId 卡项id
     * @return 商品列表
     */
    List<GasProSkuDTO> getCardSpecProSkus(Long merchantId, Long cardSpecId);


    /**
     * 获取sku商品列表
     * @param couponId
     * @return
     */
    List<GasProSkuDTO> getSkuByCouponId(Long couponId);


    /**
     * Batch form of getSkuByCouponId: one remote call returns name-bearing SKU entries for several
     * coupons.
     */
    List<GasProSkuNameDTO> getSkuByCouponIds(List<Long> couponIds);

    /**
     * 根据订单ID查找优惠券详情（未加状态）
     * @param orderId
     * @return
     */
    AutoCouponMbr getByOrderId(Long orderId);
}
