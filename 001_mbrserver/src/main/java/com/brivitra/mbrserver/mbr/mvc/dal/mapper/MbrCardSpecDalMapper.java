/*
 * MyBatis query interface that returns card-spec DTOs filtered by a MbrCardSpecCondition, whose
 * properties the mapped statement reads directly.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCardSpecCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecDTO;

import java.util.List;

public interface MbrCardSpecDalMapper {

    List<MbrCardSpecDTO> findMbrCardSpec(MbrCardSpecCondition condition);

}
