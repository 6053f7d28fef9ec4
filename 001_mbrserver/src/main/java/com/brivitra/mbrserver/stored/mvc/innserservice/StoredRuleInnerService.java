/*
 * Declares recharge rule lookups: one returns matching rule rows as a list, the other a query
 * result as a string-keyed map.
 */
package com.brivitra.mbrserver.stored.mvc.innserservice;

import com.brivitra.mbrserver.api.stored.mvc.service.condition.GetMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.QueryMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRule;

import java.util.List;
import java.util.Map;

/**
 * 储值充值等支付相关接口
 *
 */
public interface StoredRuleInnerService {

    List<AutoStoredRechargeRule> findStoredRule(GetMbrStoredRechargeRuleCondition condition);

    /**
     * The result is an untyped map keyed by string rather than a DTO.
     */
    Map<String,Object> queryStoredRule(QueryMbrStoredRechargeRuleCondition condition);
}
