/*
 * MyBatis mapper for the merchant score calculation rules (AutoScoreRule rows), addressed by
 * primary key or by AutoScoreRuleExample criteria. Int results report how many rows the statement
 * changed.
 */
package com.brivitra.mbrserver.score.mvc.dao.mapper;

import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRule;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商家的积分计算规则
 */
public interface AutoScoreRuleMapper {
    long countByExample(AutoScoreRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoScoreRule row);

    int insertSelective(AutoScoreRule row);

    List<AutoScoreRule> selectByExample(AutoScoreRuleExample example);

    AutoScoreRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoScoreRule row, @Param("example") AutoScoreRuleExample example);

    int updateByExample(@Param("record") AutoScoreRule row, @Param("example") AutoScoreRuleExample example);

    int updateByPrimaryKeySelective(AutoScoreRule row);

    int updateByPrimaryKey(AutoScoreRule row);
}
