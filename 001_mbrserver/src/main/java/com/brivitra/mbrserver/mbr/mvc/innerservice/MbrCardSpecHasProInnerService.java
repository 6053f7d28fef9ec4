/*
 * Looks up AutoMbrCardSpecHasPro records by lists of card spec ids and pro ids, and saves them
 * from commands.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCommand;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasPro;

import java.util.List;

/**
 * 会员卡已购项目
 *
 */
public interface MbrCardSpecHasProInnerService {

    List<AutoMbrCardSpecHasPro> find(List<Long> mbrCardSpecIds, List<Long> proIds);


    /**
     * Takes a whole batch of save commands in one call.
     */
    void save(List<SaveMbrCardSpecHasProCommand> specHasProCommandList);
}
