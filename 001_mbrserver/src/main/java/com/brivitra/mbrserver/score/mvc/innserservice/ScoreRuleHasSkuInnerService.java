package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreRuleHasSkuCommand;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;

import java.util.List;

public interface ScoreRuleHasSkuInnerService {

    /**
     * 查询特定 sku 积分比例
     * @param ruleId
     * @return
     */
    List<AutoScoreRuleHasSku> findScoreRuleHasSku(Long ruleId);

    /**
     * Deletes one per-sku ratio by its own row id, not by sku id; delBySkuIds does that.
     */
    int del(Long id);

    /**
     * 批量删除
     * @param skuIds
     */
    void delBySkuIds(List<Long> skuIds);

    /**
     * 新增
     * @param command
     * @return
     */
    int save(CreateMbrScoreRuleHasSkuCommand command);

    /**
     * 根据 商家摊位id 查询 积分比例
     * @param merchantId
     * @return
     */
    List<AutoScoreRuleHasSku> findByMerchantId(Long merchantId);

    /**
     * Keys on sku ids, matching delBySkuIds.
     */
    List<AutoScoreRuleHasSku> findBySkuIds(List<Long> skuIds);
}
