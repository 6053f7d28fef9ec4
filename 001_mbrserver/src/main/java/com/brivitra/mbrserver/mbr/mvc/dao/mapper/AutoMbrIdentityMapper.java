/*
 * CRUD interface for AutoMbrIdentity rows, with inserts, queries, counts and updates driven by
 * primary key or by an AutoMbrIdentityExample criteria object.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrIdentityMapper {

    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrIdentity record);

    int insertSelective(AutoMbrIdentity record);

    long countByExample(AutoMbrIdentityExample example);

    List<AutoMbrIdentity> selectByExample(AutoMbrIdentityExample example);

    /**
     * Looks up one row by id; MyBatis returns null when no row matches.
     */
    AutoMbrIdentity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AutoMbrIdentity record);

    int updateByPrimaryKey(AutoMbrIdentity record);

    int updateByExampleSelective(@Param("record") AutoMbrIdentity record, @Param("example") AutoMbrIdentityExample example);

    int updateByExample(@Param("record") AutoMbrIdentity record, @Param("example") AutoMbrIdentityExample example);
}
