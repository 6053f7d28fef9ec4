/*
 * Service contract for member score-exchange records. It covers a condition query whose results
 * come back in a map, a member lookup by mobile number, a fetch by id, and saving a record built
 * from a command. Because findMbrByMobile writes the member id into the same condition type that
 * the query takes, a caller can resolve a mobile number to a member first and then run the query
 * with that condition.
 */
package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeRecordCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.microservice.common.Result;

import java.util.Map;

/**
 * Implementations work on AutoScoreExchangeRecord rows and wrap the member lookup result in
 * Result.
 */
public interface ScoreExchangeRecordInnerService {

    /**
     * 查询积分兑换优惠券
     * @param condition
     * @return
     */
    Map<String, Object> queryScoreExchangeRecord(QueryMbrScoreExchangeRecordCondition condition);

    /**
     * 按手机号查询会员，查到时把会员id设进条件
     * @param condition
     * @return
     */
    Result<Mbr> findMbrByMobile(QueryMbrScoreExchangeRecordCondition condition);

    /**
     * 查询详情
     * @param id
     * @return
     */
    AutoScoreExchangeRecord get(Long id);

    /**
     * Builds an AutoScoreExchangeRecord from the command, saves it and returns it.
     */
    AutoScoreExchangeRecord save(ReceiveScoreExchangeRecordCommand command);

}
