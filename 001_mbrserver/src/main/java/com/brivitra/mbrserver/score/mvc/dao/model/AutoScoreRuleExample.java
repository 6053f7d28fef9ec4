/*
 * Query conditions for score_rule that filter by a set of ids, by merchant_id or by card_spec_id.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 score_rule 的查询条件（只含代码用到的条件）
 */
public class AutoScoreRuleExample extends BaseExample<AutoScoreRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        /**
         * The list is stored as a list value, and an empty list is accepted while null throws.
         */
        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return (Criteria) this;
        }

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return (Criteria) this;
        }

        public Criteria andCardSpecIdEqualTo(Long value) {
            addCriterion("card_spec_id =", value, "cardSpecId");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
