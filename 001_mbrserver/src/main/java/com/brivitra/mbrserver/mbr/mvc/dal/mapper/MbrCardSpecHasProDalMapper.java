/*
 * Extends AutoMbrCardSpecHasProMapper without adding methods, so it exposes only those CRUD calls.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecHasProMapper;

public interface MbrCardSpecHasProDalMapper extends AutoMbrCardSpecHasProMapper{

}
