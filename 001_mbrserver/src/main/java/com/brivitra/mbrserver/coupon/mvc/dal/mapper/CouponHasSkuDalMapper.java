/*
 * Extends the generated coupon-SKU mapper with one extra query that lists a coupon's SKU links,
 * given the coupon id and a list of SKU ids as named parameters.
 */
package com.brivitra.mbrserver.coupon.mvc.dal.mapper;

import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponHasSkuMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSku;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CouponHasSkuDalMapper extends AutoCouponHasSkuMapper {
    /**
     * 查询优惠券所有sku
     * @param couponId  优惠券ID
     * @return
     */
    List<AutoCouponHasSku> couponHasSkuList(@Param("couponId") Long couponId,@Param("skuIds")List<Long> skuIds);
}
