/*
 * Declares MyBatis mapper operations for AutoMbrNotice rows, in the same shape as the AutoMbr
 * mapper: filtering by an AutoMbrNoticeExample or by a Long primary key, plus full and selective
 * inserts.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrNotice;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrNoticeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoMbrNoticeMapper {
    long countByExample(AutoMbrNoticeExample example);

    /**
     * The int returned by write methods is the number of rows MyBatis reports as affected.
     */
    int deleteByPrimaryKey(Long id);

    int insert(AutoMbrNotice record);

    int insertSelective(AutoMbrNotice record);

    List<AutoMbrNotice> selectByExample(AutoMbrNoticeExample example);

    AutoMbrNotice selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoMbrNotice record, @Param("example") AutoMbrNoticeExample example);

    int updateByExample(@Param("record") AutoMbrNotice record, @Param("example") AutoMbrNoticeExample example);

    int updateByPrimaryKeySelective(AutoMbrNotice record);

    int updateByPrimaryKey(AutoMbrNotice record);
}
