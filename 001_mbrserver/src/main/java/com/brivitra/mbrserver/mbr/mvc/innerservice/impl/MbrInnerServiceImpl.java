/*
 * Manages member records: lookups by id or by merchant and mobile, creation with fixed defaults,
 * soft deletion and restore, and available-score changes. Both score methods go through
 * changeAvailableScore. It reads the member to capture its opNum, then sends that value with the
 * amount and direction to a compare-and-set update and reports the outcome as a boolean. Deletion
 * first checks the member's cards for remaining balance. It then marks the row deleted, zeroes its
 * score, removes its identities and drops its Redis user key, in that order.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.exception.MbrException;
import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrScoreCAS;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MbrInnerServiceImpl implements MbrInnerService {

    @Autowired
    private MbrDalMapper mbrDalMapper;
    @Autowired
    private AutoMbrMapper autoMbrMapper;
    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;
    @Autowired
    private MbrCardInnerService mbrCardInnerService;
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public boolean plusAvailableScore(Long mbrId, Long score) {
        // The argument order is swapped here: changeAvailableScore takes the score first and the
        // member id second.
        return changeAvailableScore(score, mbrId, CalcTypeEnum.PLUS);
    }

    @Override
    public boolean subtractAvailableScore(Long mbrId, Long score) {
        return changeAvailableScore(score, mbrId, CalcTypeEnum.SUBTRACT);
    }

    @Override
    public AutoMbr get(Long id) {
        return this.mbrDalMapper.selectByPrimaryKey(id);
    }

    @Override
    public AutoMbr getByMerchantIdAndMobile(Long merchantId, String mobile) {
        AutoMbrExample autoMbrExample = new AutoMbrExample();
        autoMbrExample.createCriteria().andMerchantIdEqualTo(merchantId).andMobileEqualTo(mobile);
        // No ordering is set on the example, so when several members share a merchant and mobile,
        // the first row the query yields is returned; an empty result gives null.
        List<AutoMbr> mbrList = autoMbrMapper.selectByExample(autoMbrExample);
        if (mbrList.size() > 0) {
            return mbrList.get(0);
        }
        return null;
    }

    /**
     * 新增会员
     * @param command
     */
    @Override
    public AutoMbr save(SaveMbrCommand command) {
        AutoMbr autoMbr = new AutoMbr();
        BeanUtils.copyProperties(command,autoMbr);
        // These values are set after copyProperties, so they override any same-named values on the
        // command; opNum starts at 0 as the base for later compare-and-set score updates.
        autoMbr.setEnable(EnableEnum.ENABLED.value);
        autoMbr.setCreateTime(new Date());
        autoMbr.setAgreement(1);
        autoMbr.setConsumeCount(0);
        autoMbr.setOpNum(0);
        autoMbrMapper.insertSelective(autoMbr);
        return autoMbr;
    }

    /**
     * 删除会员
     * @param mbrId
     */
    @Override
    public void del(Long mbrId) {
        AutoMbr autoMbr = this.get(mbrId);
        if(null == autoMbr){
            throw new BaseException("", "会员不存在");
        }
        List<MbrCardDTO> mbrCards = mbrCardInnerService.findMbrCard(autoMbr.getId());
        if(!CollectionUtils.isEmpty(mbrCards)){
            // Sums availableAmount over all cards. For example, cards holding 0 and 5.00 total
            // 5.00, which is above zero and blocks the deletion; a total of exactly zero lets it
            // proceed.
            BigDecimal available = mbrCards.stream().map(e -> e.getAvailableAmount()).reduce(BigDecimal.ZERO, BigDecimal::add);
            if(available.compareTo(BigDecimal.ZERO) > 0){
                throw new BaseException("", "会员有余额未使用,不可删除");
            }
        }

        // A fresh object holding only the id and the changed fields, so the selective update
        // writes just the deleted flag and a zero score and leaves the other columns as they are.
        AutoMbr mbr = new AutoMbr();
        mbr.setId(autoMbr.getId());
        mbr.setDeleted(IsDeletedEnum.YES.value);
        mbr.setAvailableScore(0L);
        autoMbrMapper.updateByPrimaryKeySelective(mbr);
        mbrIdentityInnerService.deleteByMbrId(autoMbr.getId());
        // The key is built from the merchant id and the MD5 hex digest of the mobile number, and
        // it is removed only after the row update and identity removal have run.
        String token = MbrRedisConst.userKey(autoMbr.getMerchantId(), DigestUtils.md5Hex(autoMbr.getMobile()));
        redisTemplate.delete(token);
    }

    @Override
    public void retrieve(Long mbrId) {
        AutoMbr autoMbr = this.get(mbrId);
        if(null == autoMbr){
            throw new BaseException("", "会员不存在");
        }
        // A member not marked deleted needs no write, so restore returns without touching the row.
        if (IsDeletedEnum.NO.value == autoMbr.getDeleted()){
            return;
        }
        AutoMbr mbr = new AutoMbr();
        mbr.setId(autoMbr.getId());
        mbr.setDeleted(IsDeletedEnum.NO.value);
        autoMbrMapper.updateByPrimaryKeySelective(mbr);
    }

    private boolean changeAvailableScore(Long score, Long mbrId, CalcTypeEnum calcType) {
        // Both directions require a positive amount; zero or negative is rejected before any
        // database read, and the sign of the change comes only from calcType.
        if (score < 1L) {
            throw new MbrException("", "score必须满足>0!");
        }
        AutoMbr autoMbr = mbrDalMapper.selectByPrimaryKey(mbrId);
        if (autoMbr == null) {
            throw new MbrException("", "会员不存在!");
        }

        // optimistic update guarded by the member's current opNum
        MbrScoreCAS cas = new MbrScoreCAS();
        cas.setMbrId(autoMbr.getId());
        cas.setScore(score);
        cas.setAddOrSubtract(calcType.value);
        // The opNum seen by this read is sent along as the expected value; the read and the update
        // are separate calls, so the member row can change between them.
        cas.setOpNum(autoMbr.getOpNum());
        int rows = mbrDalMapper.casScore(cas);
        // When no row was updated, this returns false instead of throwing, and any retry is left
        // to the caller.
        return rows > 0;
    }


}
