/*
 * CRUD interface for AutoMbrConfig rows, addressed by primary key or by an AutoMbrConfigExample
 * criteria object.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrConfigMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrConfig record);

    int insertSelective(AutoMbrConfig record);

    long countByExample(AutoMbrConfigExample example);

    List<AutoMbrConfig> selectByExample(AutoMbrConfigExample example);

    AutoMbrConfig selectByPrimaryKey(Long id);

    /**
     * The Selective form updates only non-null fields, so a partly filled record does not clear
     * the other columns.
     */
    int updateByPrimaryKeySelective(AutoMbrConfig record);

    int updateByPrimaryKey(AutoMbrConfig record);

    int updateByExampleSelective(@Param("record") AutoMbrConfig record, @Param("example") AutoMbrConfigExample example);

    int updateByExample(@Param("record") AutoMbrConfig record, @Param("example") AutoMbrConfigExample example);
}
