/*
 * Query conditions for score_flow that filter by member, merchant, type, order or refund. The
 * methods return through a cast that holds because createCriteriaInternal only makes Criteria
 * instances.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 score_flow 的查询条件（只含代码用到的条件）
 */
public class AutoScoreFlowExample extends BaseExample<AutoScoreFlowExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return (Criteria) this;
        }

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return (Criteria) this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return (Criteria) this;
        }

        /**
         * This is the list form of the type filter, so passing [1, 2] matches either type in one
         * condition. A null list throws.
         */
        public Criteria andTypeIn(List<Integer> value) {
            addCriterion("type in", value, "type");
            return (Criteria) this;
        }

        public Criteria andOrderIdEqualTo(Long value) {
            addCriterion("order_id =", value, "orderId");
            return (Criteria) this;
        }

        /**
         * Pairs with andOrderIdEqualTo to find the flows recorded for a given order or refund.
         */
        public Criteria andOrderRefundIdEqualTo(Long value) {
            addCriterion("order_refund_id =", value, "orderRefundId");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
