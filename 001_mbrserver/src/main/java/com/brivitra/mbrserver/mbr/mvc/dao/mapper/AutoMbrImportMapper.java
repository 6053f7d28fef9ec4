/*
 * CRUD interface for AutoMbrImport rows, addressed by primary key or by an AutoMbrImportExample
 * criteria object; MbrImportDalMapper inherits all of it.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrImport;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrImportExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrImportMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrImport record);

    int insertSelective(AutoMbrImport record);

    long countByExample(AutoMbrImportExample example);

    List<AutoMbrImport> selectByExample(AutoMbrImportExample example);

    AutoMbrImport selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrImport record);

    int updateByPrimaryKey(AutoMbrImport record);

    int updateByExampleSelective(@Param("record") AutoMbrImport record, @Param("example") AutoMbrImportExample example);

    /**
     * Writes every property of record, nulls included, to each row the example selects.
     */
    int updateByExample(@Param("record") AutoMbrImport record, @Param("example") AutoMbrImportExample example);
}
