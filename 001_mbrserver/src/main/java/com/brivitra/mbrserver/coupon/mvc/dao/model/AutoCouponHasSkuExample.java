/*
 * Query conditions for coupon_has_sku that select by coupon id or by a set of SKU ids.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 coupon_has_sku 的查询条件（只含代码用到的条件）
 */
public class AutoCouponHasSkuExample extends BaseExample<AutoCouponHasSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andCouponIdEqualTo(Long value) {
            addCriterion("coupon_id =", value, "couponId");
            return (Criteria) this;
        }

        /**
         * A List value makes isListValue true for this criterion. A null list throws, and an empty
         * list is stored.
         */
        public Criteria andSkuIdIn(List<Long> values) {
            addCriterion("sku_id in", values, "skuId");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
