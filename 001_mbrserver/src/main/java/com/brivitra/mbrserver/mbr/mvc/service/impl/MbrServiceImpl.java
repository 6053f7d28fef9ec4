package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCountCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardBalanceDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCountDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrServiceImpl implements MbrService {

    @Autowired
    private AutoMbrMapper autoMbrMapper;

    @Autowired
    private MbrDalMapper mbrDalMapper;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Autowired
    private MbrCardDalMapper mbrCardDalMapper;


    @Override
    public Result<Mbr> getById(@PathVariable("id") Long id) {
        Mbr mbr = new Mbr();
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(id);
        if (autoMbr == null) {
            return null;
        }
        BeanUtils.copyProperties(autoMbr, mbr);
        return ResultUtils.success(mbr);
    }

    @Override
    public Result<List<Mbr>> findMbrIds(@RequestBody MbrCondition mbrCondition) {
        AutoMbrExample autoMbrExample = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = autoMbrExample.createCriteria();
        if (mbrCondition.getIds() != null) {
            criteria.andIdIn(mbrCondition.getIds());
        }
        if (mbrCondition.getMerchantId() != null) {
            criteria.andMerchantIdEqualTo(mbrCondition.getMerchantId());
        }
        if (!StringUtils.isEmpty(mbrCondition.getMobile())){
            criteria.andMobileEqualTo(mbrCondition.getMobile());
        }
        List<AutoMbr> mbrs = autoMbrMapper.selectByExample(autoMbrExample);
        List<Mbr> list = mbrs.stream().map(auto -> {
            Mbr mbr = new Mbr();
            BeanUtils.copyProperties(auto, mbr);
            return mbr;
        }).collect(Collectors.toList());

        List<Long> memberIds = list.stream().map(Mbr::getId).collect(Collectors.toList());
        List<MbrCardBalanceDTO> mbrCardBalanceDTOList = mbrCardDalMapper.findMbrCardBalanceByMemberIdList(memberIds);
        list.forEach((l) -> {
            for (MbrCardBalanceDTO mbrCardBalanceDTO : mbrCardBalanceDTOList) {
                if (l.getId().equals(mbrCardBalanceDTO.getMemberId())) {
                    l.setTotalBalance(mbrCardBalanceDTO.getTotalBalance());
                }
            }
        });
        return ResultUtils.success(list);
    }

    @Override
    public Result<Mbr> getByMobileAndMerchantId(@RequestParam("mobile") String mobile, @RequestParam("merchantId") Long merchantId) {
        AutoMbrExample example = new AutoMbrExample();
        example.or().andMobileEqualTo(mobile).andMerchantIdEqualTo(merchantId);
        List<AutoMbr> mbrs = autoMbrMapper.selectByExample(example);
        Mbr mbr;
        if (mbrs != null && mbrs.size() > 0) {
            if (mbrs.size() > 1) {
                throw new IllegalStateException("通过mobile[" + mobile + "]获取到多个会员信息");
            }
            mbr = new Mbr();
            AutoMbr autoMbr = mbrs.get(0);
            BeanUtils.copyProperties(autoMbr, mbr);
            return ResultUtils.success(mbr);
        }
        return ResultUtils.success(null);
    }

    @Override
    public Result<PageResponse<Mbr>> findList(@RequestBody MbrCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria();
        criteria.andMerchantIdEqualTo(condition.getMerchantId());
        if (StringUtils.isNotBlank(condition.getMobile())) {
            criteria.andMobileEqualTo(condition.getMobile());
        }
        criteria.andDeletedEqualTo(IsDeletedEnum.NO.value);
        example.setOrderByClause("m.create_time DESC");
        Page<Object> objects = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
        List<AutoMbr> autoMbrs = mbrDalMapper.selectByExample(example);

        if (autoMbrs.isEmpty()) {
            return ResultUtils.success(new PageResponse(0L, Collections.emptyList()));
        }

        List<Mbr> mbrs = autoMbrs.stream().map(e -> {
            Mbr mbr = new Mbr();
            BeanUtils.copyProperties(e, mbr);
            return mbr;
        }).collect(Collectors.toList());

        List<Long> memberIds = mbrs.stream().map(Mbr::getId).collect(Collectors.toList());
        List<MbrCardBalanceDTO> mbrCardBalanceDTOList = mbrCardDalMapper.findMbrCardBalanceByMemberIdList(memberIds);
        mbrs.forEach((m) -> {
            for (MbrCardBalanceDTO mbrCardBalanceDTO : mbrCardBalanceDTOList) {
                if (m.getId().equals(mbrCardBalanceDTO.getMemberId())) {
                    m.setTotalBalance(mbrCardBalanceDTO.getTotalBalance());
                }
            }
        });
        return ResultUtils.success(new PageResponse(objects.getTotal(), mbrs));
    }

    @Override
    public void save(ModifyMbrCommand command) {

    }

    @Override
    public void update(@RequestBody ModifyMbrCommand command) {
        AutoMbr autoMbr = warpToUpdate(command);
        autoMbrMapper.updateByPrimaryKey(autoMbr);
    }

    @Override
    public Result<Boolean> delete(@PathVariable("id") Long id) {
        mbrInnerService.del(id);
        return ResultUtils.success(true);
    }

    @Override
    public Result<MbrCountDTO> getMbrCount(@PathVariable("merchantId") Long merchantId) {
        Integer yesterdayCount = mbrDalMapper.countYesterdayMbrCount(merchantId);
        Integer mbrCount = mbrDalMapper.mbrTotalCount(merchantId);
        MbrCountDTO mbrCountDTO = new MbrCountDTO(yesterdayCount, mbrCount);

        return ResultUtils.success(mbrCountDTO);
    }

    @Override
    public Result<Long> countMbr(@RequestBody MbrCountCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria();
        criteria.andMerchantIdEqualTo(condition.getMerchantId());
        if (condition.getRegisterDateStart() != null) {
            criteria.andCreateTimeGreaterThanOrEqualTo(condition.getRegisterDateStart());
        }
        if (condition.getRegisterDateEnd() != null) {
            criteria.andCreateTimeLessThanOrEqualTo(condition.getRegisterDateEnd());
        }
        return ResultUtils.success(Long.valueOf(autoMbrMapper.countByExample(example)));
    }


    private AutoMbr warpToUpdate(ModifyMbrCommand command) {
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(command.getId());

        autoMbr.setAgreement(command.getAgreement() == null ? autoMbr.getAgreement() : command.getAgreement());
        autoMbr.setAvailableScore(command.getAvailableScore() == null ? autoMbr.getAvailableScore() : command.getAvailableScore());
        autoMbr.setBirthday(command.getBirthday() == null ? autoMbr.getBirthday() : command.getBirthday());
        autoMbr.setEnable(command.getEnable() == null ? autoMbr.getEnable() : command.getEnable());
        autoMbr.setHeadimgUrl(StringUtils.isBlank(command.getHeadimgUrl()) ? autoMbr.getHeadimgUrl() : command.getHeadimgUrl());
        autoMbr.setMobile(StringUtils.isBlank(command.getMobile()) ? autoMbr.getMobile() : command.getMobile());
        autoMbr.setName(StringUtils.isBlank(command.getName()) ? autoMbr.getName() : command.getName());
        autoMbr.setUpdateTime(new Date());
        autoMbr.setSex(command.getSex() == null ? autoMbr.getSex() : command.getSex());
        return autoMbr;
    }
}
