/*
 * Reads and writes score flow records through one injected mapper. saveModify turns a command into
 * a new row stamped with the current time. Each read method builds a fresh example, adds only the
 * filters it needs, and returns a count, the whole list, or its first element. getByOrderId reuses
 * findByOrderId, and get adds a filter only for each non-null field of its condition.
 */
package com.brivitra.mbrserver.score.mvc.innserservice.impl;

import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.GetMbrScoreFlowCondition;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreFlowMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlowExample;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScoreFlowInnerServiceImpl implements ScoreFlowInnerService {

    @Autowired
    private AutoScoreFlowMapper autoScoreFlowMapper;

    @Override
    public AutoScoreFlow saveModify(CreateScoreFlowCommand command) {
        AutoScoreFlow autoScoreFlow = new AutoScoreFlow();
        // Spring copies only properties whose names and types match, so a command field with no
        // same-named, same-typed property on the entity is dropped.
        BeanUtils.copyProperties(command, autoScoreFlow);
        // The create time is the server clock at save time and is never taken from the caller.
        autoScoreFlow.setCreateTime(new Date());
        autoScoreFlowMapper.insertSelective(autoScoreFlow);
        // Returns the entity that was passed to the insert, not a row read back from the table.
        return autoScoreFlow;
    }

    @Override
    public long countMbrFlow(Long memberId) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andMemberIdEqualTo(memberId);
        return autoScoreFlowMapper.countByExample(example);
    }

    @Override
    public AutoScoreFlow getByOrderId(Long orderId) {
        List<AutoScoreFlow> autoScoreFlows = findByOrderId(orderId);
        // Returns null when no flow has this order id. When several do, it returns whichever row
        // the query gives first, since no ordering is set.
        return autoScoreFlows.isEmpty() ? null : autoScoreFlows.get(0);
    }

    @Override
    public List<AutoScoreFlow> findByOrderId(Long orderId) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andOrderIdEqualTo(orderId);
        return autoScoreFlowMapper.selectByExample(example);
    }

    @Override
    public AutoScoreFlow get(GetMbrScoreFlowCondition condition) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        AutoScoreFlowExample.Criteria criteria = example.createCriteria();
        // Only non-null condition fields become filters, so passing just type and orderRefundId
        // ignores the order id.
        if (condition.getType() != null) {
            criteria.andTypeEqualTo(condition.getType());
        }
        if (condition.getOrderId() != null) {
            criteria.andOrderIdEqualTo(condition.getOrderId());
        }
        if (condition.getOrderRefundId() != null) {
            criteria.andOrderRefundIdEqualTo(condition.getOrderRefundId());
        }
        List<AutoScoreFlow> autoScoreFlows = autoScoreFlowMapper.selectByExample(example);
        // Same rule as the order lookup: null on no match, otherwise the first row returned, with
        // no ordering applied.
        return autoScoreFlows.isEmpty() ? null : autoScoreFlows.get(0);
    }
}
