package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfig;

import java.util.List;

/**
 * 会员卡规格关联附加
 *
 *
 */
public interface MbrCardSpecConfigInnerService {

    /**
     * 根据卡规格id获取信息
     * @param merchantId 商户id
     * @param cardSpecId 会员卡规格id
     * @return
     */
    List<AutoMbrCardSpecConfig> get(Long merchantId, Long cardSpecId);

}
