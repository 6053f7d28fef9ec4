package com.brivitra.mbrserver.score.mvc.dal.mapper;

import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreRuleHasSkuMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;

import java.util.List;

/**
 * 每个特定sku配置的积分比例
 */
public interface ScoreRuleHasSkuDalMapper extends AutoScoreRuleHasSkuMapper {

    /**
     * 通过商户id查询 特定的sku积分比例
     * @param merchantId
     * @return
     */
    List<AutoScoreRuleHasSku> findByMerchantId(Long merchantId);
}
