/*
 * Query builder for recharge rules, filtering by one id, a list of ids, merchant, card spec and
 * enable flag. Each method adds one condition and returns the same Criteria for chaining.
 */
package com.brivitra.mbrserver.stored.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 stored_recharge_rule 的查询条件（只含代码用到的条件）
 */
public class AutoStoredRechargeRuleExample extends BaseExample<AutoStoredRechargeRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            // The cast is valid because Criteria is the only concrete subclass created here.
            return (Criteria) this;
        }

        public Criteria andIdIn(List<Long> value) {
            // Matches any of the given ids. A repeated id in the list changes nothing, since IN
            // tests membership.
            addCriterion("id in", value, "id");
            return (Criteria) this;
        }

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return (Criteria) this;
        }

        public Criteria andCardSpecIdEqualTo(Long value) {
            // Narrows to rules defined for one card spec.
            addCriterion("card_spec_id =", value, "cardSpecId");
            return (Criteria) this;
        }

        public Criteria andEnableEqualTo(Integer value) {
            // Takes the stored integer code of the enable flag, not an enum.
            addCriterion("enable =", value, "enable");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
