/*
 * Single-table CRUD interface for AutoMbrCard rows, addressed either by primary key or by an
 * AutoMbrCardExample criteria object; MbrCardDalMapper inherits all of it.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrCardMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrCard record);

    int insertSelective(AutoMbrCard record);

    long countByExample(AutoMbrCardExample example);

    List<AutoMbrCard> selectByExample(AutoMbrCardExample example);

    AutoMbrCard selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrCard record);

    int updateByPrimaryKey(AutoMbrCard record);

    int updateByExampleSelective(@Param("record") AutoMbrCard record, @Param("example") AutoMbrCardExample example);

    int updateByExample(@Param("record") AutoMbrCard record, @Param("example") AutoMbrCardExample example);
}
