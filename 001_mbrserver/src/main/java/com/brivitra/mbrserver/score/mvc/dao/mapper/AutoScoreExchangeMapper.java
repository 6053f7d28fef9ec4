/*
 * MyBatis mapper for the merchant score-exchange settings (AutoScoreExchange rows), read and
 * written either by the Long primary key or by the criteria held in an AutoScoreExchangeExample.
 * Methods returning int report how many rows the statement changed.
 */
package com.brivitra.mbrserver.score.mvc.dao.mapper;

import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商家的积分兑换设定
 */
public interface AutoScoreExchangeMapper {
    long countByExample(AutoScoreExchangeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoScoreExchange row);

    int insertSelective(AutoScoreExchange row);

    List<AutoScoreExchange> selectByExample(AutoScoreExchangeExample example);

    AutoScoreExchange selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoScoreExchange row, @Param("example") AutoScoreExchangeExample example);

    int updateByExample(@Param("record") AutoScoreExchange row, @Param("example") AutoScoreExchangeExample example);

    int updateByPrimaryKeySelective(AutoScoreExchange row);

    int updateByPrimaryKey(AutoScoreExchange row);
}
