/*
 * Serves card-spec-to-product links. The two finders build a criteria object with an IN filter on
 * either the card spec id or the product id, and run it through the mapper. They turn each row
 * into a DTO carrying id, card spec id and product id, wrapped in a success result. Saving is
 * handed to the inner service unchanged.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardSpecHasProService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecHasProDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardSpecHasProDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasProExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecHasProInnerService;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardSpecHasProServiceImpl implements MbrCardSpecHasProService {

    @Autowired
    private MbrCardSpecHasProDalMapper mbrCardSpecHasProDalMapper;
    @Autowired
    private MbrCardSpecHasProInnerService mbrCardSpecHasProInnerService;

    @Override
    public Result<List<MbrCardSpecHasProDTO>> findByCardSpecIds(@RequestBody List<Long> ids) {
        // Assert.notEmpty throws IllegalArgumentException for a null or empty list, so a query
        // with an empty IN clause is never built.
        Assert.notEmpty(ids, "ids不能为empty!");

        AutoMbrCardSpecHasProExample example = new AutoMbrCardSpecHasProExample();
        // Filtering on card spec id, the ids [3, 4] return every link row whose card spec is 3 or
        // 4, possibly several rows per spec.
        example.createCriteria().andCardSpecIdIn(ids);
        List<MbrCardSpecHasProDTO> list = mbrCardSpecHasProDalMapper.selectByExample(example)
            .stream()
            .map(e -> new MbrCardSpecHasProDTO(e.getId(), e.getCardSpecId(), e.getProId()))
            .collect(Collectors.toList());
        return ResultUtils.success(list);
    }

    @Override
    public Result<List<MbrCardSpecHasProDTO>> findByProIds(@RequestBody List<Long> ids) {
        Assert.notEmpty(ids, "ids不能为empty!");

        AutoMbrCardSpecHasProExample example = new AutoMbrCardSpecHasProExample();
        // Works like the card spec lookup but is keyed on product id, so one product can yield
        // rows for many card specs.
        example.createCriteria().andProIdIn(ids);
        List<MbrCardSpecHasProDTO> list = mbrCardSpecHasProDalMapper.selectByExample(example)
            .stream()
            .map(e -> new MbrCardSpecHasProDTO(e.getId(), e.getCardSpecId(), e.getProId()))
            .collect(Collectors.toList());
        return ResultUtils.success(list);
    }

    @Override
    public void save(@RequestBody List<SaveMbrCardSpecHasProCommand> commands) {
        mbrCardSpecHasProInnerService.save(commands);
    }

}
