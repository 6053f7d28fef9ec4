package com.brivitra.mbrserver.score.mvc.dal.mapper;

import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDTO;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreExchangeRecordMapper;

import java.util.List;

/**
 * 积分兑换
 */
public interface ScoreExchangeRecordDalMapper extends AutoScoreExchangeRecordMapper {

    /**
     * 列表
     * @param condition
     * @return
     */
    List<MbrScoreExchangeRecordDTO> queryScoreExchangeRecord(QueryMbrScoreExchangeRecordCondition condition);

}
