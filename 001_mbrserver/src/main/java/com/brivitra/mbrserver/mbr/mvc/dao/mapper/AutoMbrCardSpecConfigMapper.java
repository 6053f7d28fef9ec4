/*
 * CRUD interface for AutoMbrCardSpecConfig rows, with each read, update and delete addressed by
 * primary key or by an AutoMbrCardSpecConfigExample criteria object.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardSpecConfigMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCardSpecConfig record);

    int insertSelective(AutoMbrCardSpecConfig record);

    /**
     * Returns long rather than int, so a large match count is not narrowed.
     */
    long countByExample(AutoMbrCardSpecConfigExample example);

    List<AutoMbrCardSpecConfig> selectByExample(AutoMbrCardSpecConfigExample example);

    AutoMbrCardSpecConfig selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrCardSpecConfig record);

    int updateByPrimaryKey(AutoMbrCardSpecConfig record);

    /**
     * In MyBatis Generator style, the Selective variant writes only the record's non-null
     * properties to rows matching the example, while updateByExample writes every column.
     */
    int updateByExampleSelective(@Param("record") AutoMbrCardSpecConfig record, @Param("example") AutoMbrCardSpecConfigExample example);

    int updateByExample(@Param("record") AutoMbrCardSpecConfig record, @Param("example") AutoMbrCardSpecConfigExample example);
}
