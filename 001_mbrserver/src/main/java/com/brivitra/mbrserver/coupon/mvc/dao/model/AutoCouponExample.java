/*
 * Query conditions for the coupon table. Each and* method appends one column condition to the
 * current group and returns it for chaining.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 coupon 的查询条件（只含代码用到的条件）
 */
public class AutoCouponExample extends BaseExample<AutoCouponExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * The methods return through a cast to Criteria. The cast holds because createCriteriaInternal
     * only ever makes Criteria instances.
     */
    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        public Criteria andCouponNumberEqualTo(String value) {
            addCriterion("coupon_number =", value, "couponNumber");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
