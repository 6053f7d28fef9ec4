/*
 * CRUD interface for AutoMbrCardSpecHasMer rows; MbrCardSpecHasMerDalMapper does not extend it but
 * takes the same record type for its own update.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasMer;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasMerExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardSpecHasMerMapper {

    /**
     * Removes one row by id; the int result is the row count MyBatis reports.
     */
    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCardSpecHasMer record);

    int insertSelective(AutoMbrCardSpecHasMer record);

    long countByExample(AutoMbrCardSpecHasMerExample example);

    List<AutoMbrCardSpecHasMer> selectByExample(AutoMbrCardSpecHasMerExample example);

    AutoMbrCardSpecHasMer selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrCardSpecHasMer record);

    int updateByPrimaryKey(AutoMbrCardSpecHasMer record);

    int updateByExampleSelective(@Param("record") AutoMbrCardSpecHasMer record, @Param("example") AutoMbrCardSpecHasMerExample example);

    int updateByExample(@Param("record") AutoMbrCardSpecHasMer record, @Param("example") AutoMbrCardSpecHasMerExample example);
}
