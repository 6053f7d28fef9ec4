/*
 * Links card specs to products: find reads the stored links whose spec and product both appear in
 * the given lists, and save inserts one link row per command.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCommand;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecHasProMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasPro;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecHasProInnerService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCardSpecHasProInnerServiceImpl implements MbrCardSpecHasProInnerService {

    @Autowired
    private AutoMbrCardSpecHasProMapper autoMbrCardSpecHasProMapper;

    /**
     * Both lists feed IN conditions of one criteria group, so a row must match a listed spec and a
     * listed product. For specs [1,2] and products [7], only the links (1,7) and (2,7) can come
     * back.
     */
    @Override
    public List<AutoMbrCardSpecHasPro> find(List<Long> mbrCardSpecIds, List<Long> proIds) {
        AutoMbrCardSpecHasProExample example = new AutoMbrCardSpecHasProExample();
        example.createCriteria()
                .andCardSpecIdIn(mbrCardSpecIds)
                .andProIdIn(proIds);
        return autoMbrCardSpecHasProMapper.selectByExample(example);
    }

    /**
     * Each command is copied by matching property names and inserted on its own with
     * insertSelective, which leaves null fields out of the insert.
     */
    @Override
    public void save(List<SaveMbrCardSpecHasProCommand> commands) {
        for (SaveMbrCardSpecHasProCommand saveMbrCardSpecHasProCommand : commands) {
            AutoMbrCardSpecHasPro autoMbrCardSpecHasPro = new AutoMbrCardSpecHasPro();
            BeanUtils.copyProperties(saveMbrCardSpecHasProCommand, autoMbrCardSpecHasPro);
            autoMbrCardSpecHasProMapper.insertSelective(autoMbrCardSpecHasPro);
        }
    }
}
