package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreExchangeCondition;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;

import java.util.List;
import java.util.Map;

/**
 * Service over the merchant exchange settings. ScoreExchangeRecordDalMapper.lockScoreExchange
 * holds a row lock on a setting until the transaction ends, so exchanges of one setting that take
 * it run in turn.
 */
public interface ScoreExchangeInnerService {

    /**
     * 查询兑换
     * @param condition
     * @return
     */
    Map<String, Object> queryScoreExchange(MbrScoreExchangeCondition condition);

    /**
     * 根据 抵扣id 查询详情信息
     * @param id
     * @return
     */
    AutoScoreExchange get(Long id);

    /**
     * 修改
     * @param exchange
     * @return
     */
    int update(AutoScoreExchange exchange);

    /**
     * 新增
     * @param exchange
     * @return
     */
    int save(AutoScoreExchange exchange);

    /**
     * 根据 状态 查询 启用抵扣列表
     * @param status
     * @return
     */
    List<AutoScoreExchange> selectByStatus(Integer status);

    /**
     * 积分兑换
     * @param command
     * @return
     */
    AutoScoreExchangeRecord exchange(ReceiveScoreExchangeCommand command);
}
