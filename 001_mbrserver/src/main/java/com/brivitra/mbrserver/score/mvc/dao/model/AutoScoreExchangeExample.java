/*
 * Query conditions for score_exchange that filter by merchant_id, name, status or is_deleted. The
 * methods return through a cast that holds because createCriteriaInternal only makes Criteria
 * instances.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 score_exchange 的查询条件（只含代码用到的条件）
 */
public class AutoScoreExchangeExample extends BaseExample<AutoScoreExchangeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    protected abstract static class GeneratedCriteria extends BaseExample.GeneratedCriteria {

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return (Criteria) this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return (Criteria) this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return (Criteria) this;
        }

        /**
         * The value is compared exactly, so callers pass the same integer the column stores.
         */
        public Criteria andIsDeletedEqualTo(Integer value) {
            addCriterion("is_deleted =", value, "isDeleted");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
    }
}
