/*
 * Query conditions for mbr_identity that filter by merchant_id, member_id or open_id.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 mbr_identity 的查询条件（只含代码用到的条件）
 */
public class AutoMbrIdentityExample extends BaseExample<AutoMbrIdentityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return this;
        }

        public Criteria andMemberIdEqualTo(Long value) {
            addCriterion("member_id =", value, "memberId");
            return this;
        }

        /**
         * Combined with andMerchantIdEqualTo in one group, this looks up the identity row for an
         * openId within one merchant.
         */
        public Criteria andOpenIdEqualTo(String value) {
            addCriterion("open_id =", value, "openId");
            return this;
        }
    }
}
