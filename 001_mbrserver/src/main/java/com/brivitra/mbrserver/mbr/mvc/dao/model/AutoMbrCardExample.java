/*
 * Query conditions for mbr_card that filter on a set of ids, member_id, card_spec_id or enable.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.util.List;

/**
 * 表 mbr_card 的查询条件（只含代码用到的条件）
 */
public class AutoMbrCardExample extends BaseExample<AutoMbrCardExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    /**
     * Criteria extends the base directly, so each method returns this without the cast that other
     * examples need.
     */
    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return this;
        }

        public Criteria andCardSpecIdEqualTo(Long value) {
            addCriterion("card_spec_id =", value, "cardSpecId");
            return this;
        }

        public Criteria andEnableEqualTo(Integer value) {
            addCriterion("enable =", value, "enable");
            return this;
        }
    }
}
