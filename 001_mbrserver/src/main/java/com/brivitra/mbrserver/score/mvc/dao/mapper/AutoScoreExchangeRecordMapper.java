/*
 * MyBatis mapper for score-exchange records (AutoScoreExchangeRecord rows), addressed by primary
 * key or by AutoScoreExchangeRecordExample criteria. ScoreExchangeRecordDalMapper extends this
 * interface, so its record list query and the exchange lock query are served by the same mapper.
 */
package com.brivitra.mbrserver.score.mvc.dao.mapper;

import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecordExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 积分兑换
 */
public interface AutoScoreExchangeRecordMapper {
    long countByExample(AutoScoreExchangeRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoScoreExchangeRecord row);

    int insertSelective(AutoScoreExchangeRecord row);

    List<AutoScoreExchangeRecord> selectByExample(AutoScoreExchangeRecordExample example);

    AutoScoreExchangeRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoScoreExchangeRecord row, @Param("example") AutoScoreExchangeRecordExample example);

    int updateByExample(@Param("record") AutoScoreExchangeRecord row, @Param("example") AutoScoreExchangeRecordExample example);

    int updateByPrimaryKeySelective(AutoScoreExchangeRecord row);

    int updateByPrimaryKey(AutoScoreExchangeRecord row);
}
