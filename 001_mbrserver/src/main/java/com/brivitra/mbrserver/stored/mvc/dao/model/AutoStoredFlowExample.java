/*
 * Query builder for stored-value flow rows with six equality filters: id, merchant, member, order,
 * type and refund number. Each call adds one condition and returns the same Criteria, so a lookup
 * such as order id plus type is built by chaining on one Criteria.
 */
package com.brivitra.mbrserver.stored.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 stored_flow 的查询条件（只含代码用到的条件）
 */
public class AutoStoredFlowExample extends BaseExample<AutoStoredFlowExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            // Every method uses the same cast, which is valid because Criteria is the only
            // concrete subclass and the one createCriteriaInternal builds.
            return (Criteria) this;
        }

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return (Criteria) this;
        }

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return (Criteria) this;
        }

        public Criteria andOrderIdEqualTo(Long value) {
            // Filters by the order id the flow was recorded for.
            addCriterion("order_id =", value, "orderId");
            return (Criteria) this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            // Type is stored as the enum's integer value, so callers pass flowEnum.value rather
            // than the enum itself.
            addCriterion("type =", value, "type");
            return (Criteria) this;
        }

        public Criteria andRefundNumberEqualTo(String value) {
            // Refund numbers are strings and are matched exactly.
            addCriterion("refund_number =", value, "refundNumber");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
