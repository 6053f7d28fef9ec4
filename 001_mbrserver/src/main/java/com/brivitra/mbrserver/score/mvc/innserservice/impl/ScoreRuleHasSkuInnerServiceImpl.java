/*
 * Manages links between score rules and SKUs through a DAL mapper. It lists links by rule, by
 * merchant or by a set of SKU ids, inserts a link copied from a command, and deletes links one at
 * a time by primary key. delBySkuIds first loads the matching links with findBySkuIds and then
 * deletes each by its own id, so it reports no count.
 */
package com.brivitra.mbrserver.score.mvc.innserservice.impl;

import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreRuleHasSkuCommand;
import com.brivitra.mbrserver.score.mvc.dal.mapper.ScoreRuleHasSkuDalMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSkuExample;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleHasSkuInnerService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScoreRuleHasSkuInnerServiceImpl implements ScoreRuleHasSkuInnerService {

    @Autowired
    private ScoreRuleHasSkuDalMapper scoreRuleHasSkuDalMapper;

    @Override
    public List<AutoScoreRuleHasSku> findScoreRuleHasSku(Long ruleId) {
        AutoScoreRuleHasSkuExample example = new AutoScoreRuleHasSkuExample();
        example.createCriteria().andScoreRuleIdEqualTo(ruleId);
        // Returns every link of the given rule, one per SKU the rule covers.
        return scoreRuleHasSkuDalMapper.selectByExample(example);
    }

    /**
     * 删除一条 sku 积分比例（按主键，调用方传入关联记录的id）
     */
    @Override
    public int del(Long id) {
        // Returns the mapper's delete result for that single key.
        return scoreRuleHasSkuDalMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void delBySkuIds(List<Long> skuIds) {
        // For example, if skuIds [7, 9] match three links, this issues three single-row deletes,
        // one per link id.
        findBySkuIds(skuIds).forEach(e -> scoreRuleHasSkuDalMapper.deleteByPrimaryKey(e.getId()));
    }

    @Override
    public int save(CreateMbrScoreRuleHasSkuCommand command) {
        AutoScoreRuleHasSku autoScoreRuleHasSku = new AutoScoreRuleHasSku();
        // Only command properties with the same name and a compatible type on the entity are
        // copied.
        BeanUtils.copyProperties(command, autoScoreRuleHasSku);
        // Returns the mapper's insert result rather than the new row.
        return scoreRuleHasSkuDalMapper.insertSelective(autoScoreRuleHasSku);
    }

    @Override
    public List<AutoScoreRuleHasSku> findByMerchantId(Long merchantId) {
        // Merchant filtering happens inside the mapper's own query, because the example class has
        // no merchant criterion.
        return scoreRuleHasSkuDalMapper.findByMerchantId(merchantId);
    }

    @Override
    public List<AutoScoreRuleHasSku> findBySkuIds(List<Long> skuIds) {
        AutoScoreRuleHasSkuExample example = new AutoScoreRuleHasSkuExample();
        example.createCriteria().andSkuIdIn(skuIds);
        return scoreRuleHasSkuDalMapper.selectByExample(example);
    }
}
