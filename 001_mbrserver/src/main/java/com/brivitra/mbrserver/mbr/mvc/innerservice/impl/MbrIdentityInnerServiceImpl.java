/*
 * Keeps the identity rows that tie a member to a merchant, each holding an openId. It offers two
 * lookups, by merchant plus member or by merchant plus openId, a delete of all identities of a
 * member, and single-row insert and update.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrIdentityMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentityExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class MbrIdentityInnerServiceImpl implements MbrIdentityInnerService {

    @Autowired
    private AutoMbrIdentityMapper mbrIdentityMapper;

    @Override
    public List<AutoMbrIdentity> findByMerchantIdAndMbrId(Long merchantId,Long mbrId){
        AutoMbrIdentityExample example = new AutoMbrIdentityExample();
        example.createCriteria().andMerchantIdEqualTo(merchantId).andMemberIdEqualTo(mbrId);
        return mbrIdentityMapper.selectByExample(example);
    }

    @Override
    public List<AutoMbrIdentity> findByMerchantIdAndOpenId(Long merchantId, String openId) {
        AutoMbrIdentityExample example = new AutoMbrIdentityExample();
        example.createCriteria().andMerchantIdEqualTo(merchantId).andOpenIdEqualTo(openId);
        return mbrIdentityMapper.selectByExample(example);
    }

    /**
     * Reads all of the member's identities across every merchant and deletes them one by one by
     * primary key; when none are found, nothing is deleted.
     */
    @Override
    public void deleteByMbrId(Long mbrId) {
        AutoMbrIdentityExample example = new AutoMbrIdentityExample();
        example.createCriteria().andMemberIdEqualTo(mbrId);
        List<AutoMbrIdentity> identities = mbrIdentityMapper.selectByExample(example);
        for (AutoMbrIdentity identity : identities) {
            mbrIdentityMapper.deleteByPrimaryKey(identity.getId());
        }
    }

    /**
     * Spring's Assert throws IllegalArgumentException on a null identity before anything reaches
     * the mapper; insertSelective writes only the non-null fields.
     */
    @Override
    public void save(AutoMbrIdentity identity) {
        Assert.notNull(identity,"identity not be null");
        mbrIdentityMapper.insertSelective(identity);
    }

    /**
     * Updates the row by the identity's id and changes only its non-null fields, so a field cannot
     * be cleared to null this way.
     */
    @Override
    public void update(AutoMbrIdentity identity) {
        Assert.notNull(identity,"identity not be null");
        mbrIdentityMapper.updateByPrimaryKeySelective(identity);
    }
}
