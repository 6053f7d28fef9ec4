/*
 * Notice mapper that adds to the AutoMbrNoticeMapper CRUD methods one lookup returning a single
 * AutoMbrNotice for a merchant id.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrNoticeMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrNotice;

import org.apache.ibatis.annotations.Param;

public interface MbrNoticeDalMapper extends AutoMbrNoticeMapper {

    AutoMbrNotice findMerchantNotice(@Param("merchantId") Long merchantId);
}
