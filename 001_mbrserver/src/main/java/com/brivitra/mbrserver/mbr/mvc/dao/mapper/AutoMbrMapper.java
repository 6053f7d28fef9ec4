/*
 * Declares MyBatis mapper operations for AutoMbr rows: counting, selecting and updating by an
 * AutoMbrExample criteria object, and selecting, deleting and updating by a Long primary key.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrMapper {
    long countByExample(AutoMbrExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbr record);

    int insertSelective(AutoMbr record);

    List<AutoMbr> selectByExample(AutoMbrExample example);

    AutoMbr selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoMbr record, @Param("example") AutoMbrExample example);

    int updateByExample(@Param("record") AutoMbr record, @Param("example") AutoMbrExample example);

    int updateByPrimaryKeySelective(AutoMbr record);

    int updateByPrimaryKey(AutoMbr record);
}
