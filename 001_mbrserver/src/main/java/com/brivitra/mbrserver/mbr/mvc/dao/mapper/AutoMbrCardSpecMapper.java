/*
 * CRUD interface for AutoMbrCardSpec rows, with single-row access by primary key and multi-row
 * access through an AutoMbrCardSpecExample criteria object.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpec;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardSpecMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCardSpec record);

    int insertSelective(AutoMbrCardSpec record);

    long countByExample(AutoMbrCardSpecExample example);

    List<AutoMbrCardSpec> selectByExample(AutoMbrCardSpecExample example);

    AutoMbrCardSpec selectByPrimaryKey(Long id);

    /**
     * Updates by primary key, writing only non-null properties, whereas updateByPrimaryKey
     * overwrites every column from the record.
     */
    int updateByPrimaryKeySelective(AutoMbrCardSpec record);

    int updateByPrimaryKey(AutoMbrCardSpec record);

    int updateByExampleSelective(@Param("record") AutoMbrCardSpec record, @Param("example") AutoMbrCardSpecExample example);

    int updateByExample(@Param("record") AutoMbrCardSpec record, @Param("example") AutoMbrCardSpecExample example);
}
