package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCommand;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;

/**
 * 会员服务
 *
 */
public interface MbrInnerService {
    /**
     * 会员积分加
     * @param mbrId
     * @param score
     * @return
     */
    boolean plusAvailableScore(Long mbrId, Long score);

    /**
     * 会员积分减
     * @param mbrId
     * @param score
     * @return
     */
    boolean subtractAvailableScore(Long mbrId, Long score);

    /**
     * 根据 id 获取会员信息
     * @param id
     * @return
     */
    AutoMbr get(Long id);

    /**
     * 根据 商户id 和 会员手机号 获取会员信息
     * @param merchantId
     * @param mobile
     * @return
     */
    AutoMbr getByMerchantIdAndMobile(Long merchantId, String mobile);

    /**
     * 保存会员
     * @return
     */
    AutoMbr save(SaveMbrCommand command);

    /**
     * 删除会员（逻辑删）
     * @param mbrId
     */
    void del(Long mbrId);

    /**
     * 取消 删除会员（逻辑删）
     * @param mbrId
     */
    void retrieve(Long mbrId);
}
