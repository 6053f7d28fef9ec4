/*
 * Exposes the link between a merchant's member and an external openId as DTOs and leaves storage
 * to MbrIdentityInnerService. Lookups copy each stored record into a DTO by matching property
 * names with Spring's BeanUtils. bind creates a link for a member that has none, or otherwise
 * rewrites the openId on every existing link.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrIdentityService;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrIdentityDTO;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrIdentityServiceImpl implements MbrIdentityService {
    private static final Logger log = LoggerFactory.getLogger(MbrIdentityServiceImpl.class);
    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;

    @Override
    public Result<List<MbrIdentityDTO>> findByMerchantIdAndOpenId(@RequestParam("merchantId") Long merchantId,@RequestParam("openId") String openId) {
        List<AutoMbrIdentity> autoMbrIdentities = mbrIdentityInnerService.findByMerchantIdAndOpenId(merchantId, openId);
        // A null list from the inner service comes back as a successful result with null data, not
        // as an empty list.
        if(autoMbrIdentities==null){
            return ResultUtils.success(null);
        }
        List<MbrIdentityDTO> mbrIdentityDTOList =new ArrayList<>();
        autoMbrIdentities.forEach(autoMbrIdentity -> {
            MbrIdentityDTO mbrIdentityDTO =new MbrIdentityDTO();
            BeanUtils.copyProperties(autoMbrIdentity,mbrIdentityDTO);
            mbrIdentityDTOList.add(mbrIdentityDTO);
        });
        return ResultUtils.success(mbrIdentityDTOList);
    }

    /**
     * Returns only the first record that matches the merchant and openId. More than one match is
     * logged as a warning with all matches serialized to JSON but is not rejected. No match yields
     * success with null data.
     */
    @Override
    public Result<MbrIdentityDTO> get(Long merchantId, String openId) {
        List<AutoMbrIdentity> autoMbrIdentities = mbrIdentityInnerService.findByMerchantIdAndOpenId(merchantId, openId);
        if(autoMbrIdentities.isEmpty()){
            return ResultUtils.success(null);
        }
        if(autoMbrIdentities.size()>1){
            log.warn("发现发条会员标识记录:{}", JSON.toJSONString(autoMbrIdentities));
        }
        AutoMbrIdentity identity = autoMbrIdentities.get(0);
        MbrIdentityDTO mbrIdentityDTO = new MbrIdentityDTO();
        BeanUtils.copyProperties(identity,mbrIdentityDTO);
        return ResultUtils.success(mbrIdentityDTO);
    }

    /**
     * Deletes by member id alone, with no merchant filter.
     */
    @Override
    public void delete(@PathVariable(value = "memberId")Long memberId) {
        mbrIdentityInnerService.deleteByMbrId(memberId);
    }

    /**
     * Example: if member 7 of merchant 1 has no record, a new one is saved with the given openId;
     * if it has two records, both receive the new openId.
     */
    @Override
    public Result<Boolean> bind(@RequestParam("merchantId")Long merchantId,
                                @RequestParam("mbrId")Long mbrId,
                                @RequestParam("openId")String openId) {
        List<AutoMbrIdentity> list = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, mbrId);
        if(list.isEmpty()){
            AutoMbrIdentity identity = new AutoMbrIdentity();
            identity.setMemberId(mbrId);
            identity.setMerchantId(merchantId);
            identity.setOpenId(openId);
            mbrIdentityInnerService.save(identity);
        }else{
            list.stream().forEach(e->{
                // Only id and openId are set on the object passed to update; its merchant and
                // member fields stay unset.
                AutoMbrIdentity identity = new AutoMbrIdentity();
                identity.setId(e.getId());
                identity.setOpenId(openId);
                mbrIdentityInnerService.update(identity);
            });
        }
        return ResultUtils.success(true);
    }

    /**
     * Returns a plain list rather than a Result, and an empty list when no record matches, since
     * map/collect yields an empty list from an empty stream.
     */
    @Override
    public List<MbrIdentityDTO> findByMerchantIdAndMbrId(@RequestParam("merchantId") Long merchantId, @RequestParam("mbrId") Long mbrId) {
        return mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, mbrId).stream().map(e -> {
            MbrIdentityDTO mbrIdentityDTO = new MbrIdentityDTO();
            BeanUtils.copyProperties(e, mbrIdentityDTO);
            return mbrIdentityDTO;
        }).collect(Collectors.toList());
    }
}
