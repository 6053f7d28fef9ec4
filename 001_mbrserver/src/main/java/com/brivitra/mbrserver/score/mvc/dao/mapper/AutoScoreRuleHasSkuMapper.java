/*
 * MyBatis mapper for the per-SKU score ratios that a merchant configures (AutoScoreRuleHasSku
 * rows), addressed by primary key or by AutoScoreRuleHasSkuExample criteria.
 * ScoreRuleHasSkuDalMapper extends it and adds a lookup by merchant id.
 */
package com.brivitra.mbrserver.score.mvc.dao.mapper;

import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 每个特定sku配置的积分比例
 */
public interface AutoScoreRuleHasSkuMapper {
    /**
     * Counts matching rows as a long and changes nothing.
     */
    long countByExample(AutoScoreRuleHasSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoScoreRuleHasSku row);

    int insertSelective(AutoScoreRuleHasSku row);

    List<AutoScoreRuleHasSku> selectByExample(AutoScoreRuleHasSkuExample example);

    AutoScoreRuleHasSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoScoreRuleHasSku row, @Param("example") AutoScoreRuleHasSkuExample example);

    int updateByExample(@Param("record") AutoScoreRuleHasSku row, @Param("example") AutoScoreRuleHasSkuExample example);

    int updateByPrimaryKeySelective(AutoScoreRuleHasSku row);

    int updateByPrimaryKey(AutoScoreRuleHasSku row);
}
