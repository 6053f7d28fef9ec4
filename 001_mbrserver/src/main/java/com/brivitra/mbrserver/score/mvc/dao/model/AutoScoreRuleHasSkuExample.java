/*
 * Query builder for score-rule-to-SKU rows with two filters: equality on the rule id and
 * membership of the SKU id in a list. Each criteria method adds one condition and returns the same
 * Criteria, so calls can be chained.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 score_rule_has_sku 的查询条件（只含代码用到的条件）
 */
public class AutoScoreRuleHasSkuExample extends BaseExample<AutoScoreRuleHasSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andScoreRuleIdEqualTo(Long value) {
            addCriterion("score_rule_id =", value, "scoreRuleId");
            // The cast holds because GeneratedCriteria is abstract and Criteria is the only
            // concrete subclass, which is what createCriteriaInternal builds.
            return (Criteria) this;
        }

        public Criteria andSkuIdIn(List<Long> value) {
            // Matches a row whose SKU id is any of the listed values.
            addCriterion("sku_id in", value, "skuId");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
