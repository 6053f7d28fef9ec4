/*
 * Declares single-table access to stored recharge rules: count, select, update and delete either
 * by an example criteria object or by primary key, plus full and selective inserts.
 */
package com.brivitra.mbrserver.stored.mvc.dao.mapper;

import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRule;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRuleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoStoredRechargeRuleMapper {
    long countByExample(AutoStoredRechargeRuleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoStoredRechargeRule record);

    int insertSelective(AutoStoredRechargeRule record);

    List<AutoStoredRechargeRule> selectByExample(AutoStoredRechargeRuleExample example);

    /**
     * Looks up a single rule row by its id.
     */
    AutoStoredRechargeRule selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoStoredRechargeRule record, @Param("example") AutoStoredRechargeRuleExample example);

    int updateByExample(@Param("record") AutoStoredRechargeRule record, @Param("example") AutoStoredRechargeRuleExample example);

    int updateByPrimaryKeySelective(AutoStoredRechargeRule record);

    int updateByPrimaryKey(AutoStoredRechargeRule record);
}
