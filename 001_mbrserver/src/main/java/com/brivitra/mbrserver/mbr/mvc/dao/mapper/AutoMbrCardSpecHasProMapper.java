/*
 * CRUD interface for AutoMbrCardSpecHasPro rows; MbrCardSpecHasProDalMapper extends it unchanged,
 * so this is the full method set callers get through either type.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasPro;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardSpecHasProMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCardSpecHasPro record);

    int insertSelective(AutoMbrCardSpecHasPro record);

    /**
     * The count matches the rows selectByExample would return for the same example, which lets
     * callers size a result before loading it.
     */
    long countByExample(AutoMbrCardSpecHasProExample example);

    List<AutoMbrCardSpecHasPro> selectByExample(AutoMbrCardSpecHasProExample example);

    AutoMbrCardSpecHasPro selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrCardSpecHasPro record);

    int updateByPrimaryKey(AutoMbrCardSpecHasPro record);

    int updateByExampleSelective(@Param("record") AutoMbrCardSpecHasPro record, @Param("example") AutoMbrCardSpecHasProExample example);

    int updateByExample(@Param("record") AutoMbrCardSpecHasPro record, @Param("example") AutoMbrCardSpecHasProExample example);
}
