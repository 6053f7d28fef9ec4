package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;

import java.util.List;

/**
 * 会员身份
 */
public interface MbrIdentityInnerService {

    /**
     * 根据 商户id 和 会员id 获取会员认同集合
     * @param merchantId
     * @param mbrId
     * @return
     */
    List<AutoMbrIdentity> findByMerchantIdAndMbrId(Long merchantId, Long mbrId);

    /**
     * 根据 商户id 和 微信openID 获取会员认同集合
     * @param merchantId
     * @param openId
     * @return
     */
    List<AutoMbrIdentity> findByMerchantIdAndOpenId(Long merchantId, String openId);

    /**
     * 根据 会员id 删除会员认同
     */
    void deleteByMbrId(Long mbrId);

    /**
     * 保存
     */
    void save(AutoMbrIdentity autoMbrIdentity);

    /**
     * 更新
     */
    void update(AutoMbrIdentity autoMbrIdentity);


}
