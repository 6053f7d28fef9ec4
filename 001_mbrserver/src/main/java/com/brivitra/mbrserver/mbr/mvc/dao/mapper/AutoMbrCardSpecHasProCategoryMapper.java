/*
 * CRUD interface for AutoMbrCardSpecHasProCategory rows, with queries, counts and updates driven
 * by primary key or by an AutoMbrCardSpecHasProCategoryExample criteria object.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProCategory;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProCategoryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardSpecHasProCategoryMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCardSpecHasProCategory record);

    /**
     * Selective insert, which by MyBatis Generator convention leaves null properties out of the
     * column list so database defaults can apply.
     */
    int insertSelective(AutoMbrCardSpecHasProCategory record);

    long countByExample(AutoMbrCardSpecHasProCategoryExample example);

    List<AutoMbrCardSpecHasProCategory> selectByExample(AutoMbrCardSpecHasProCategoryExample example);

    AutoMbrCardSpecHasProCategory selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrCardSpecHasProCategory record);

    int updateByPrimaryKey(AutoMbrCardSpecHasProCategory record);

    int updateByExampleSelective(@Param("record") AutoMbrCardSpecHasProCategory record, @Param("example") AutoMbrCardSpecHasProCategoryExample example);

    int updateByExample(@Param("record") AutoMbrCardSpecHasProCategory record, @Param("example") AutoMbrCardSpecHasProCategoryExample example);
}
