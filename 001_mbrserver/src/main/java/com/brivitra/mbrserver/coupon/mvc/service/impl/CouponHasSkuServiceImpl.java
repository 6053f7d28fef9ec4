/*
 * Keeps the link rows between a coupon and the SKUs it applies to, and exposes them as REST
 * endpoints. save inserts one row per given SKU id, and update deletes the coupon's current rows
 * before inserting the new set. delBySkuIds drops the rows for the given SKUs across all coupons,
 * and getCouponSku tells whether a coupon is linked to every given SKU. All access goes through
 * the generated mapper and its Example criteria.
 */
package com.brivitra.mbrserver.coupon.mvc.service.impl;

import com.brivitra.mbrserver.api.coupon.mvc.service.CouponHasSkuService;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.CouponHasSkuCondition;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponHasSkuMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSku;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSkuExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CouponHasSkuServiceImpl implements CouponHasSkuService {

    @Autowired
    private AutoCouponHasSkuMapper autoCouponHasSkuMapper;

    @Override
    public void save(@RequestBody CouponHasSkuCondition couponHasSkuCondition) {
        // One row object is reused for every insert, and only the SKU id is overwritten on each
        // pass. An empty SKU list inserts nothing.
        AutoCouponHasSku hasSku = new AutoCouponHasSku();
        hasSku.setCouponId(couponHasSkuCondition.getCouponId());
        for (Long skuId : couponHasSkuCondition.getSkuId()) {
            hasSku.setSkuId(skuId);
            autoCouponHasSkuMapper.insert(hasSku);
        }
    }

    @Override
    public void update(@RequestBody CouponHasSkuCondition couponHasSkuCondition) {
        //根据卡券id查询数据，然后删除
        AutoCouponHasSkuExample example = new AutoCouponHasSkuExample();
        // The set is replaced by delete-then-insert: each current row of this coupon is removed by
        // primary key before the new SKU ids are written.
        example.createCriteria().andCouponIdEqualTo(couponHasSkuCondition.getCouponId());
        List<AutoCouponHasSku> autoCouponHasSkus = autoCouponHasSkuMapper.selectByExample(example);
        for (AutoCouponHasSku couponHasSku : autoCouponHasSkus) {
            autoCouponHasSkuMapper.deleteByPrimaryKey(couponHasSku.getId());
        }
        //新增
        AutoCouponHasSku hasSku = new AutoCouponHasSku();
        hasSku.setCouponId(couponHasSkuCondition.getCouponId());
        for (Long skuId : couponHasSkuCondition.getSkuId()) {
            hasSku.setSkuId(skuId);
            autoCouponHasSkuMapper.insert(hasSku);
        }
    }

    @Override
    public Result<Boolean> delBySkuIds(@RequestBody List<Long> skuIds) {
        // 根据商品id删除关联信息
        AutoCouponHasSkuExample example = new AutoCouponHasSkuExample();
        example.createCriteria().andSkuIdIn(skuIds);
        List<AutoCouponHasSku> autoCouponHasSkus = autoCouponHasSkuMapper.selectByExample(example);
        if (!autoCouponHasSkus.isEmpty()) {
            autoCouponHasSkus.forEach( e -> {
                autoCouponHasSkuMapper.deleteByPrimaryKey(e.getId());
            });
        }
        // Success with true is returned whether or not any rows matched.
        return ResultUtils.success(true);
    }

    @Override
    public Boolean getCouponSku(@RequestBody CouponHasSkuCondition couponHasSkuCondition) {
        AutoCouponHasSkuExample example = new AutoCouponHasSkuExample();
        example.createCriteria().andCouponIdEqualTo(couponHasSkuCondition.getCouponId()).andSkuIdIn(couponHasSkuCondition.getSkuId());
        // The result is true when the number of matching rows equals the number of ids sent. For a
        // coupon linked to SKUs 5 and 7, ids [5,7] give 2 rows against 2 ids, so true, and ids
        // [5,9] give 1 row against 2, so false. Duplicated ids [5,5] match 1 row against 2, so
        // they also give false.
        return autoCouponHasSkuMapper.selectByExample(example).size() == couponHasSkuCondition.getSkuId().size();
    }
}
