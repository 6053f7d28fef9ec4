/*
 * Query holder for mbr_card_spec_has_pro_category with no column conditions, so any Criteria made
 * here stays empty and isValid returns false.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

/**
 * 表 mbr_card_spec_has_pro_category 的查询条件（只含代码用到的条件）
 */
public class AutoMbrCardSpecHasProCategoryExample extends BaseExample<AutoMbrCardSpecHasProCategoryExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
    }
}
