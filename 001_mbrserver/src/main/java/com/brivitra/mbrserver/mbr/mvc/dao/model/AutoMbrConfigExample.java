/*
 * Query conditions for mbr_config. The only filter is merchant_id, which selects all of that
 * merchant's settings.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 mbr_config 的查询条件（只含代码用到的条件）
 */
public class AutoMbrConfigExample extends BaseExample<AutoMbrConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return this;
        }
    }
}
