package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.GetMbrScoreFlowCondition;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;

import java.util.List;

/**
 * One order can have several flows, as findByOrderId returns a list; getByOrderId returns a single
 * flow.
 */
public interface ScoreFlowInnerService {

    /**
     * 后台修改 积分
     * @param command
     * @return
     */
    AutoScoreFlow saveModify(CreateScoreFlowCommand command);
    /**
     * 后台修改 积分修改记录查询
     * @param memberId
     * @return
     */
    long countMbrFlow(Long memberId);

    /**
     * 查询业务单
     * @param orderId
     * @return
     */
    AutoScoreFlow getByOrderId(Long orderId);

    /**
     * 根据orderId 查询 流水集合
     * @param orderId
     * @return
     */
    List<AutoScoreFlow> findByOrderId(Long orderId);

    /**
     * 根据条件查询
     * @param condition
     * @return
     */
    AutoScoreFlow get(GetMbrScoreFlowCondition condition);
}
