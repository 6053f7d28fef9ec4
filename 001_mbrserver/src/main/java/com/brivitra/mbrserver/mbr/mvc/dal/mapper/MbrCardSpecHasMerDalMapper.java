/*
 * Mapper with a single update method that takes an AutoMbrCardSpecHasMer record.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasMer;

public interface MbrCardSpecHasMerDalMapper {
    void updateBySpecId(AutoMbrCardSpecHasMer record);
}
