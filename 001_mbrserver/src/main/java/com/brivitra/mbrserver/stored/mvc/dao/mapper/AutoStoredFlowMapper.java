/*
 * Declares single-table access to stored flow records: count, select, update and delete either by
 * an example criteria object or by primary key, plus full and selective inserts.
 */
package com.brivitra.mbrserver.stored.mvc.dao.mapper;

import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlowExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoStoredFlowMapper {
    long countByExample(AutoStoredFlowExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoStoredFlow record);

    int insertSelective(AutoStoredFlow record);

    List<AutoStoredFlow> selectByExample(AutoStoredFlowExample example);

    AutoStoredFlow selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoStoredFlow record, @Param("example") AutoStoredFlowExample example);

    int updateByExample(@Param("record") AutoStoredFlow record, @Param("example") AutoStoredFlowExample example);

    int updateByPrimaryKeySelective(AutoStoredFlow record);

    int updateByPrimaryKey(AutoStoredFlow record);
}
