package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrImportService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrImportCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportDTO;
import com.brivitra.mbrserver.base.ImportMemberThread;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrImportDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrImportMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrImport;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrImportServiceImpl implements MbrImportService {

    @Autowired
    private AutoMbrImportMapper autoMbrImportMapper;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private MbrImportDalMapper mbrImportDalMapper;

    @Override
    public Result<List<MbrImportDTO>> findList(@PathVariable(value = "merchantId") Long merchantId) {
        List<MbrImportDTO> mbrImportList = mbrImportDalMapper.findList(merchantId);
        return ResultUtils.success(mbrImportList);
    }

    @Override
    public Result<MbrImportDTO> save(@RequestBody SaveMbrImportCommand command) {
        AutoMbrImport mbrImport = new AutoMbrImport();
        BeanUtils.copyProperties(command, mbrImport);
        mbrImport.setCreateTime(new Date());
        mbrImport.setStatus(0);
        mbrImport.setSuccessTotal(0);
        mbrImport.setErrorTotal(0);
        autoMbrImportMapper.insertSelective(mbrImport);
        redisTemplate.opsForValue().set(MbrRedisConst.mbrImport(mbrImport.getId()), JSON.toJSONString(mbrImport));
        MbrImportDTO mbrImportDTO = new MbrImportDTO();
        BeanUtils.copyProperties(mbrImport, mbrImportDTO);
        return ResultUtils.success(mbrImportDTO);
    }

    @Override
    public Result sync(@RequestBody ImportMemberThreadCommand command) {
        ImportMemberThread.doExecute(command);
        return ResultUtils.success();
    }
}
