/*
 * Query conditions for score_exchange_record that filter by score_exchange_id, member_id or code.
 * Methods chain on one Criteria, and a null value throws.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 score_exchange_record 的查询条件（只含代码用到的条件）
 */
public class AutoScoreExchangeRecordExample extends BaseExample<AutoScoreExchangeRecordExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andScoreExchangeIdEqualTo(Long value) {
            addCriterion("score_exchange_id =", value, "scoreExchangeId");
            return (Criteria) this;
        }

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return (Criteria) this;
        }

        /**
         * Here code is matched with a Long value.
         */
        public Criteria andCodeEqualTo(Long value) {
            addCriterion("code =", value, "code");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
