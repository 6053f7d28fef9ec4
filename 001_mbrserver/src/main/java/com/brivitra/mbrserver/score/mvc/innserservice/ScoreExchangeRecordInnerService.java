package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeRecordCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;

import java.util.Map;

public interface ScoreExchangeRecordInnerService {

    /**
     * 查询积分兑换优惠券
     * @param condition
     * @return
     */
    Map<String, Object> queryScoreExchangeRecord(QueryMbrScoreExchangeRecordCondition condition);

    /**
     * 查询详情
     * @param id
     * @return
     */
    AutoScoreExchangeRecord get(Long id);

    AutoScoreExchangeRecord save(ReceiveScoreExchangeRecordCommand command);

}
