/*
 * Query conditions for mbr_card_spec_has_mer that filter on merchant_id, on enable, or exclude one
 * card spec.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 mbr_card_spec_has_mer 的查询条件（只含代码用到的条件）
 */
public class AutoMbrCardSpecHasMerExample extends BaseExample<AutoMbrCardSpecHasMerExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return this;
        }

        /**
         * The not-equal test keeps a merchant's other card spec links and drops the one given.
         */
        public Criteria andCardSpecIdNotEqualTo(Long value) {
            addCriterion("card_spec_id <>", value, "cardSpecId");
            return this;
        }

        public Criteria andEnableEqualTo(Integer value) {
            addCriterion("enable =", value, "enable");
            return this;
        }
    }
}
