/*
 * Query conditions for mbr_card_spec_has_pro that filter by sets of card spec ids or product ids.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 mbr_card_spec_has_pro 的查询条件（只含代码用到的条件）
 */
public class AutoMbrCardSpecHasProExample extends BaseExample<AutoMbrCardSpecHasProExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Both methods take Lists, so several specs or products match in one query.
         */
        public Criteria andCardSpecIdIn(List<Long> values) {
            addCriterion("card_spec_id in", values, "cardSpecId");
            return this;
        }

        public Criteria andProIdIn(List<Long> values) {
            addCriterion("pro_id in", values, "proId");
            return this;
        }
    }
}
