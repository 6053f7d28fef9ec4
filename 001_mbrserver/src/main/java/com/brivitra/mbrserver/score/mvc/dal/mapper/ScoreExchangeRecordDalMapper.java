package com.brivitra.mbrserver.score.mvc.dal.mapper;

import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDTO;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreExchangeRecordMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;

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

    /**
     * 兑换时读取并锁定兑换活动（行锁保持到事务结束，同一活动的兑换依次进行）
     * @param id 兑换活动id
     * @return 兑换活动
     */
    AutoScoreExchange lockScoreExchange(Long id);

}
