/*
 * Thin wrapper over the member-coupon mapper: get reads one row by primary key, and update writes
 * an entity back by its key.
 */
package com.brivitra.mbrserver.coupon.mvc.innerservice.impl;

import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.innerservice.MbrCouponMbrInnerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCouponMbrInnerServiceImpl implements MbrCouponMbrInnerService {

    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;

    @Override
    public AutoCouponMbr get(Long couponMbrId) {
        return autoCouponMbrMapper.selectByPrimaryKey(couponMbrId);
    }

    @Override
    public void update(AutoCouponMbr couponMbr) {
        // This is a key-based update, so the entity must carry its id. Which fields are written is
        // decided by the mapped selective statement.
        autoCouponMbrMapper.updateByPrimaryKeySelective(couponMbr);
    }
}
