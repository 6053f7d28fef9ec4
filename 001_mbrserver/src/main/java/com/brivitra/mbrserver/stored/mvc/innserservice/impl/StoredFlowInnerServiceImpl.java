/*
 * Looks up and records stored-value flows through one mapper. Each lookup pairs a key, either an
 * order id or a refund number, with the flow type taken from a StoredFlowEnum, and returns the
 * first matching row or null. save copies a command into a new row stamped with the current time
 * and returns nothing.
 */
package com.brivitra.mbrserver.stored.mvc.innserservice.impl;

import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SaveStoredFlowCommand;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredFlowMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlowExample;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredFlowInnerService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoredFlowInnerServiceImpl implements StoredFlowInnerService {

    @Autowired
    private AutoStoredFlowMapper autoStoredFlowMapper;

    @Override
    public AutoStoredFlow getStoreFlowByOrderId(Long orderId, StoredFlowEnum flowEnum) {
        AutoStoredFlowExample example = new AutoStoredFlowExample();
        // flowEnum must not be null, because its value field is read while the filter is built.
        example.createCriteria().andOrderIdEqualTo(orderId).andTypeEqualTo(flowEnum.value);
        List<AutoStoredFlow> flows = autoStoredFlowMapper.selectByExample(example);
        // Null means no flow of that type exists for the order. With several matches, it returns
        // whichever the query gives first, since no ordering is set.
        return flows.isEmpty() ? null : flows.get(0);
    }

    @Override
    public AutoStoredFlow getStoreFlowByRefundNumber(String refundNumber, StoredFlowEnum flowEnum) {
        AutoStoredFlowExample example = new AutoStoredFlowExample();
        // Same pattern keyed by refund number, so one refund number can have one flow per type.
        example.createCriteria().andRefundNumberEqualTo(refundNumber).andTypeEqualTo(flowEnum.value);
        List<AutoStoredFlow> flows = autoStoredFlowMapper.selectByExample(example);
        return flows.isEmpty() ? null : flows.get(0);
    }

    @Override
    public void save(SaveStoredFlowCommand saveStoredFlowCommand) {
        AutoStoredFlow autoStoredFlow = new AutoStoredFlow();
        // Only properties with the same name and a compatible type on the entity are copied;
        // anything else stays unset.
        BeanUtils.copyProperties(saveStoredFlowCommand, autoStoredFlow);
        autoStoredFlow.setCreateTime(new Date());
        autoStoredFlowMapper.insertSelective(autoStoredFlow);
    }
}
