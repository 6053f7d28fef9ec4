/*
 * MyBatis mapper for score change flow rows (AutoScoreFlow), addressed by primary key or by
 * AutoScoreFlowExample criteria. ScoreFlowDalMapper extends it with condition queries, counts and
 * per-member score totals, all served by one mapper.
 */
package com.brivitra.mbrserver.score.mvc.dao.mapper;

import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlowExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 积分变更流水
 */
public interface AutoScoreFlowMapper {
    long countByExample(AutoScoreFlowExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoScoreFlow row);

    int insertSelective(AutoScoreFlow row);

    List<AutoScoreFlow> selectByExample(AutoScoreFlowExample example);

    AutoScoreFlow selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoScoreFlow row, @Param("example") AutoScoreFlowExample example);

    int updateByExample(@Param("record") AutoScoreFlow row, @Param("example") AutoScoreFlowExample example);

    int updateByPrimaryKeySelective(AutoScoreFlow row);

    int updateByPrimaryKey(AutoScoreFlow row);
}
