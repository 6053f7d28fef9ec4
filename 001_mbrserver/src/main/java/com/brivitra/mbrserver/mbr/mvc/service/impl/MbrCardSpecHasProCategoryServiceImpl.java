/*
 * Persists a batch of card-spec-to-category links: each incoming command is copied field by field
 * into a new table model and inserted separately, one mapper call per command, in list order.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardSpecHasProCategoryService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCategoryCommand;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecHasProCategoryMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProCategory;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardSpecHasProCategoryServiceImpl implements MbrCardSpecHasProCategoryService {

    @Autowired
    private AutoMbrCardSpecHasProCategoryMapper autoMbrCardSpecHasProCategoryMapper;

    @Override
    public void save(@RequestBody List<SaveMbrCardSpecHasProCategoryCommand> commands) {
        // An empty list inserts nothing, and a null list throws NullPointerException here.
        for (SaveMbrCardSpecHasProCategoryCommand command : commands) {
            AutoMbrCardSpecHasProCategory autoMbrCardSpecHasProCategory = new AutoMbrCardSpecHasProCategory();
            // BeanUtils copies only properties whose names and types match between the command and
            // the model, so any unmatched property stays unset on the model.
            BeanUtils.copyProperties(command,autoMbrCardSpecHasProCategory);
            autoMbrCardSpecHasProCategoryMapper.insertSelective(autoMbrCardSpecHasProCategory);
        }
    }
}
