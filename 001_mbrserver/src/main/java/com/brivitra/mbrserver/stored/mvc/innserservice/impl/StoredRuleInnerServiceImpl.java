/*
 * Looks up stored-value recharge rules for one merchant and card spec through the example mapper.
 * findStoredRule returns every matching rule, adding rule-id and enable filters only when those
 * values are given. queryStoredRule returns one page of rules, newest first, along with the full
 * match count. Criteria in each example are ANDed, and no state is kept between calls.
 */
package com.brivitra.mbrserver.stored.mvc.innserservice.impl;

import com.brivitra.mbrserver.api.stored.mvc.service.condition.GetMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.QueryMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredRechargeRuleMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRule;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRuleExample;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredRuleInnerService;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
* Description:StoredRuleInnerService 实现类<br>
*/
@Service
public class StoredRuleInnerServiceImpl implements StoredRuleInnerService {

    @Autowired
    private AutoStoredRechargeRuleMapper autoStoredRechargeRuleMapper;

    @Override
    public List<AutoStoredRechargeRule> findStoredRule(GetMbrStoredRechargeRuleCondition getMbrStoredRechargeRuleCondition) {
        AutoStoredRechargeRuleExample example = new AutoStoredRechargeRuleExample();
        AutoStoredRechargeRuleExample.Criteria criteria = example.createCriteria();
        //商户id
        criteria.andMerchantIdEqualTo(getMbrStoredRechargeRuleCondition.getMerchantId());
        //卡规格id
        criteria.andCardSpecIdEqualTo(getMbrStoredRechargeRuleCondition.getCardSpecId());
        //储值赠送id(规则id)
        if (getMbrStoredRechargeRuleCondition.getStoredRuleId() != null && getMbrStoredRechargeRuleCondition.getStoredRuleId() > 0) {
            // A null, zero or negative rule id adds no id filter, so all rules of the merchant and
            // card spec come back instead of one.
            criteria.andIdEqualTo(getMbrStoredRechargeRuleCondition.getStoredRuleId());
        }
        //是否启用
        if (getMbrStoredRechargeRuleCondition.getEnable() != null) {
            // A null enable flag keeps both enabled and disabled rules.
            criteria.andEnableEqualTo(getMbrStoredRechargeRuleCondition.getEnable());
        }
        return autoStoredRechargeRuleMapper.selectByExample(example);
    }

    @Override
    public Map<String,Object> queryStoredRule(QueryMbrStoredRechargeRuleCondition queryMbrStoredRechargeRuleCondition) {
        Map<String,Object> map = new HashMap<>();
        //开始分页
        Page<AutoStoredRechargeRule> page = PageHelper.startPage(queryMbrStoredRechargeRuleCondition.getPageNO(),queryMbrStoredRechargeRuleCondition.getPageSize(),true);
        // PageHelper.startPage binds paging to the current thread for the next mapper query only,
        // so nothing may query between it and selectByExample; the true argument also runs a count
        // query.
        AutoStoredRechargeRuleExample example = new AutoStoredRechargeRuleExample();
        AutoStoredRechargeRuleExample.Criteria criteria = example.createCriteria();
        // 创建条件（商户id, 卡规格id）
        criteria.andMerchantIdEqualTo(queryMbrStoredRechargeRuleCondition.getMerchantId());
        criteria.andCardSpecIdEqualTo(queryMbrStoredRechargeRuleCondition.getCardSpecId());
        //是否启用
        if (queryMbrStoredRechargeRuleCondition.getEnable() != null) {
            criteria.andEnableEqualTo(queryMbrStoredRechargeRuleCondition.getEnable());
        }
       // Raw SQL fragment whose srr alias must match the table alias in the mapper's select, or
       // the query fails.
       example.setOrderByClause("srr.create_time desc");
        List<AutoStoredRechargeRule> autoStoredRechargeRules = autoStoredRechargeRuleMapper.selectByExample(example);
        //分页
        map.put("list", autoStoredRechargeRules);
        // Total counts every match across pages, e.g. 23 rules with page size 10 gives total 23
        // while list holds at most 10.
        map.put("total", page.getTotal());
        return map;
    }
}
