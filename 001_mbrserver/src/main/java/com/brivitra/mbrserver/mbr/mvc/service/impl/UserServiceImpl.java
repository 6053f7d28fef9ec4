/*
 * Handles SMS-code login, member registration with an openId binding, and retrieval by delegating
 * to MbrInnerService. Login reads the code stored in Redis under the mobile's key and deletes it
 * before comparing. Registration reuses the member found by merchant and mobile, or inserts a new
 * one with default counters, then binds the openId if it is not yet bound, all inside one
 * transaction.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.SmsCode;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.mbr.mvc.service.UserService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.LoginCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.RegisterCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrIdentityMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentityExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class UserServiceImpl implements UserService {

    @Autowired
    private AutoMbrMapper autoMbrMapper;

    @Autowired
    private AutoMbrIdentityMapper autoMbrIdentityMapper;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Override
    public Result login(@RequestBody LoginCommand command) {
        String key = MbrRedisConst.loginCode(command.getMobile());
        SmsCode smsCode = (SmsCode) redisTemplate.opsForValue().get(key);
        // The code is deleted before it is checked, so each stored code allows one attempt,
        // whether or not it matches; after a wrong code a new one is needed.
        redisTemplate.delete(key);
        if (smsCode != null && smsCode.check(command.getCode())) {
            return ResultUtils.success();
        }
        return ResultUtils.error("", "验证码不存在或不匹配,请检查!", null);
    }

    /**
     * Rolls back on any exception, so a failed identity insert or an unparsable sex value also
     * undoes the new member row.
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class})
    @Override
    public Result<Mbr> register(@RequestBody RegisterCommand command) {
        //保存用户
        AutoMbr historyMbr = mbrInnerService.getByMerchantIdAndMobile(command.getMerchantId(), command.getMobile());
        AutoMbr autoMbr = new AutoMbr();
        // A new member is created only when none exists for this merchant and mobile; an existing
        // one is reused unchanged, and the command's profile fields are ignored.
        if (historyMbr == null) {
            BeanUtils.copyProperties(command, autoMbr);
            autoMbr.setEnable(EnableEnum.ENABLED.value);
            autoMbr.setCreateTime(new Date());
            // Sex arrives as a string and is parsed here; a non-numeric value throws
            // NumberFormatException and rolls the transaction back.
            autoMbr.setSex(Integer.valueOf(command.getSex()));
            autoMbr.setAgreement(1);
            autoMbr.setAvailableScore(0L);
            autoMbr.setHistoryTotalScore(0L);
            autoMbr.setConsumeCount(0);
            autoMbr.setOpNum(0);
            // The getId calls below depend on insertSelective filling in the generated key.
            autoMbrMapper.insertSelective(autoMbr);
        } else {
            autoMbr = historyMbr;
        }
        //保存会员的微信信息（已绑定该 openId 时不再保存）
        AutoMbrIdentityExample identityExample = new AutoMbrIdentityExample();
        identityExample.createCriteria().andMemberIdEqualTo(autoMbr.getId());
        // Inserts an identity only if none of this member's identities already has the same
        // openId, so repeating a registration adds no duplicate binding.
        if (autoMbrIdentityMapper.selectByExample(identityExample).stream().noneMatch(e -> Objects.equals(e.getOpenId(), command.getOpenId()))) {
            AutoMbrIdentity autoMbrIdentity = new AutoMbrIdentity();
            autoMbrIdentity.setMemberId(autoMbr.getId());
            autoMbrIdentity.setMerchantId(command.getMerchantId());
            autoMbrIdentity.setOpenId(command.getOpenId());
            autoMbrIdentityMapper.insert(autoMbrIdentity);
        }
        Mbr mbr = new Mbr();
        BeanUtils.copyProperties(autoMbr, mbr);

        return ResultUtils.success(mbr);
    }

    @Override
    public Result<Boolean> retrieve(@PathVariable("mbrId") Long mbrId) {
        mbrInnerService.retrieve(mbrId);
        return ResultUtils.success(true);
    }
}
