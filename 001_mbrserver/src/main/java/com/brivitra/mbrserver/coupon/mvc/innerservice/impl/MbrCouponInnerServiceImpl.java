/*
 * Implements the coupon lookups by pairing two local MyBatis mappers with the remote SKU client.
 * Coupon and member-coupon reads go straight to the database. SKU reads call the merchant service
 * through Feign and unwrap its Result. Each of those three remote methods checks isSuccess first
 * and throws BaseException on failure, so a caller gets either the data or an exception, never a
 * failed Result.
 */
package com.brivitra.mbrserver.coupon.mvc.innerservice.impl;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbrExample;
import com.brivitra.mbrserver.coupon.mvc.innerservice.MbrCouponInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.condition.GasProSkuCondition;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuNameDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCouponInnerServiceImpl implements MbrCouponInnerService {
    @Autowired
    private AutoCouponMapper autoCouponMapper;

    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;

    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;

    @Override
    public AutoCoupon findByCouponId(Long couponId) {
        return autoCouponMapper.selectByPrimaryKey(couponId);
    }


    @Override
    public List<GasProSkuDTO> getCardSpecProSkus(Long merchantId, Long cardSpecId) {
        GasProSkuCondition condition = new GasProSkuCondition();
        condition.setMerchantId(merchantId);
        condition.setCardSpecId(cardSpecId);
        Result<List<GasProSkuDTO>> skus = gasProSkuServiceClient.findGasProSku(condition);
        // On failure the thrown exception carries an empty error code and a fixed message, so the
        // remote error code and message are not passed on. The two coupon-based lookups below do
        // pass them on.
        if(!skus.isSuccess()){
            throw new BaseException("","获取卡券sku信息失败");
        }
        return skus.getData();
    }

    @Override
    public List<GasProSkuDTO> getSkuByCouponId(Long couponId) {
        Result<List<GasProSkuDTO>> gasProSkuDTOs = gasProSkuServiceClient.findSkuByCouponId(couponId);
        if(!gasProSkuDTOs.isSuccess()){
            // The remote error code and message are copied unchanged into the exception, so the
            // caller sees the merchant service's own reason.
            throw new BaseException(gasProSkuDTOs.getErrCode(),gasProSkuDTOs.getErrMsg());
        }
        return gasProSkuDTOs.getData();
    }

    @Override
    public List<GasProSkuNameDTO> getSkuByCouponIds(List<Long> couponIds) {
        // The whole id list goes out in one remote call. The list is forwarded as given, with no
        // check here for null or empty.
        Result<List<GasProSkuNameDTO>> gasProSkuLists = gasProSkuServiceClient.findSkuByCouponIds(couponIds);
        if(!gasProSkuLists.isSuccess()){
            throw new BaseException(gasProSkuLists.getErrCode(),gasProSkuLists.getErrMsg());
        }
        return gasProSkuLists.getData();
    }

    @Override
    public AutoCouponMbr getByOrderId(Long orderId) {
        // The only criterion is the order id, and no status condition is added, so member-coupon
        // rows in any status can match.
        AutoCouponMbrExample autoCouponMbrExample = new AutoCouponMbrExample();
        AutoCouponMbrExample.Criteria criteria = autoCouponMbrExample.createCriteria();
        criteria.andOrderIdEqualTo(orderId);
        List<AutoCouponMbr> autoCouponMbrs = autoCouponMbrMapper.selectByExample(autoCouponMbrExample);
        // If several rows share the order id, only the first in query order is returned. A null or
        // empty result falls through to return null, so callers must handle null.
        if (autoCouponMbrs!=null && autoCouponMbrs.size()>0){
            return autoCouponMbrs.get(0);
        }
        return null;
    }
}
