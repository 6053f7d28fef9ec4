/*
 * Serves member score-flow records over REST by reading AutoScoreFlow rows through
 * AutoScoreFlowMapper. It builds an example-criteria object for each query and copies each
 * matching row into a DTO by matching property names. It then returns the results as lists, single
 * records, score sums or a page. Deletion goes straight to the mapper row by row, while adding a
 * flow is handed to ScoreFlowInnerService. Both sort clauses name the "sf" table alias, so they
 * depend on the mapper's SQL using that alias.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreFlowService;
import com.brivitra.mbrserver.api.score.mvc.service.command.InsertScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreFlowCondition;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindScoreFlowCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreCreditFlowDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreFlowDTO;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreFlowMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlowExample;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrScoreFlowServiceImpl implements MbrScoreFlowService {

    @Autowired
    private AutoScoreFlowMapper autoScoreFlowMapper;

    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;

    @Override
    public Result<List<MbrScoreFlowDTO>> findScoreFlow(@RequestBody FindMbrScoreFlowCondition findMbrScoreFlowCondition) {
        AutoScoreFlowExample autoScoreFlowExample = new AutoScoreFlowExample();
        AutoScoreFlowExample.Criteria criteria = autoScoreFlowExample.createCriteria();
        // The type filter is added only when types are given, so a null type list matches flows of
        // every type. Member id and merchant id are always applied as equality filters.
        if(findMbrScoreFlowCondition.getType() != null) criteria.andTypeIn(findMbrScoreFlowCondition.getType());
        criteria.andMemberIdEqualTo(findMbrScoreFlowCondition.getMemberId());
        criteria.andMerchantIdEqualTo(findMbrScoreFlowCondition.getMerchantId());
        // Sorts newest first. The "sf." prefix must match the alias in the mapper's select
        // statement, or the query fails.
        autoScoreFlowExample.setOrderByClause("sf.create_time desc");
        List<AutoScoreFlow>  autoScoreFlows = autoScoreFlowMapper.selectByExample(autoScoreFlowExample);
        List<MbrScoreFlowDTO> mbrScoreFlowDTOS = new ArrayList<>();
        // Both branches return the same list, so a null or empty query result gives a success
        // wrapping an empty list.
        if(autoScoreFlows != null){
            mbrScoreFlowDTOS = autoScoreFlows.stream().map(e -> {
               MbrScoreFlowDTO mbrScoreFlowDTO = new MbrScoreFlowDTO();
               BeanUtils.copyProperties(e,mbrScoreFlowDTO);
               return mbrScoreFlowDTO;
            }).collect(Collectors.toList());
            return ResultUtils.success(mbrScoreFlowDTOS);
        }
        return ResultUtils.success(mbrScoreFlowDTOS);
    }

    @Override
    public Result<MbrScoreFlowDTO> get(@PathVariable Long id) {
        AutoScoreFlow autoScoreFlow = autoScoreFlowMapper.selectByPrimaryKey(id);
        MbrScoreFlowDTO mbrScoreFlowDTO = new MbrScoreFlowDTO();
        // When no row has this id, the caller still gets a success, but its DTO has every field
        // unset rather than an error.
        if(autoScoreFlow != null){
            BeanUtils.copyProperties(autoScoreFlow,mbrScoreFlowDTO);
        }
        return ResultUtils.success(mbrScoreFlowDTO);
    }

    //按订单id查积分流水
    @Override
    public Result<List<MbrScoreFlowDTO>> findScoreFlowByOrderId(@PathVariable ("orderId")Long orderId) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andOrderIdEqualTo(orderId);
        List<AutoScoreFlow> autoScoreFlows = autoScoreFlowMapper.selectByExample(example);
        // Unlike findScoreFlow, finding no rows for the order returns a success whose data is null
        // rather than an empty list.
        if (autoScoreFlows != null && autoScoreFlows.size() > 0)
        {   List<MbrScoreFlowDTO> mbrScoreFlowDTOS=new ArrayList<>();
            for (AutoScoreFlow autoScoreFlow : autoScoreFlows) {
                MbrScoreFlowDTO dto=new MbrScoreFlowDTO();
                BeanUtils.copyProperties(autoScoreFlow,dto);
                mbrScoreFlowDTOS.add(dto);
            }
             return ResultUtils.success(mbrScoreFlowDTOS);
        }
        return ResultUtils.success(null);
    }

    @Override
    public void delete(@PathVariable ("memberId")Long memberId) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andMemberIdEqualTo(memberId);
        // Each matching flow is deleted with its own primary-key call, so N flows cost one select
        // plus N deletes. A member with no flows deletes nothing.
        List<AutoScoreFlow> autoScoreFlows = autoScoreFlowMapper.selectByExample(example);
        for (AutoScoreFlow autoScoreFlow : autoScoreFlows) {
            autoScoreFlowMapper.deleteByPrimaryKey(autoScoreFlow.getId());
        }
    }

    @Override
    public Long sumScoreFromOrder(@RequestParam("orderId") Long orderId, @RequestParam("scoreType") Integer scoreType) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andOrderIdEqualTo(orderId).andTypeEqualTo(scoreType);
        // Adds up the score of every flow with this order id and type. With no matching rows the
        // stream is empty and the sum is 0.
        return autoScoreFlowMapper.selectByExample(example).stream().mapToLong(AutoScoreFlow::getScore).sum();
    }

    @Override
    public Long sumScoreFromRefund(@RequestParam("refundId") Long refundId, @RequestParam("scoreType") Integer scoreType) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andOrderRefundIdEqualTo(refundId).andTypeEqualTo(scoreType);
        // This is the same sum as sumScoreFromOrder, but it is keyed by the refund id on the flow
        // rather than the order id.
        return autoScoreFlowMapper.selectByExample(example).stream().mapToLong(AutoScoreFlow::getScore).sum();
    }

    @Override
    public PageResponse<MbrScoreCreditFlowDTO> findScoreCreditFlow(@RequestBody FindScoreFlowCondition condition) {
        AutoScoreFlowExample example = new AutoScoreFlowExample();
        example.createCriteria().andMemberIdEqualTo(condition.getMemberId()).andMerchantIdEqualTo(condition.getMerchantId());
        example.setOrderByClause("sf.create_time desc");
        // startPage must come directly before selectByExample, because PageHelper applies the page
        // to the next query on this thread. With count set to true it also runs a count query that
        // fills page.getTotal(). For example, pageNO 2 with pageSize 10 returns rows 11 to 20 in
        // newest-first order.
        Page<AutoScoreFlow> page = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
        List<MbrScoreCreditFlowDTO> items = autoScoreFlowMapper.selectByExample(example).stream().map(e -> {
            MbrScoreCreditFlowDTO dto = new MbrScoreCreditFlowDTO();
            BeanUtils.copyProperties(e, dto);
            return dto;
        }).collect(Collectors.toList());
        // The total comes from the page's count query, not from items.size(), which is at most one
        // page.
        return new PageResponse<>(page.getTotal(), items);
    }

    @Override
    public void add(@RequestBody InsertScoreFlowCommand command) {
        // All insertion logic lives in ScoreFlowInnerService.saveModify; this endpoint adds
        // nothing before or after it.
        scoreFlowInnerService.saveModify(command);
    }
}
