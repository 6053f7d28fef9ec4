/*
 * Reads a member coupon by id and writes changes back.
 */
package com.brivitra.mbrserver.coupon.mvc.innerservice;

import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;

public interface MbrCouponMbrInnerService {

    AutoCouponMbr get(Long id);

    void update(AutoCouponMbr autoCouponMbr);
}
