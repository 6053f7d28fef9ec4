/*
 * Import-record mapper with the AutoMbrImportMapper CRUD methods plus findList, which returns
 * MbrImportDTO rows for one merchant id bound as merchantId.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportDTO;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrImportMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrImportDalMapper extends AutoMbrImportMapper{
    List<MbrImportDTO> findList(@Param("merchantId") Long merchantId);
}
