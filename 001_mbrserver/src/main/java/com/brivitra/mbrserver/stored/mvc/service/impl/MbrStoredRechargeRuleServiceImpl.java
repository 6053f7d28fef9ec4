/*
 * Serves stored-value recharge rules over REST: listing, fetching by condition, id or id list,
 * deleting, toggling the top recommendation, enabling or disabling, creating and modifying.
 * Filtered reads go through StoredRuleInnerService, while primary-key reads and every write go
 * straight to the rule mapper. Entities become DTOs through BeanUtils.copyProperties, which copies
 * properties whose names and types match. enable, save and modify share validLimitRule, which
 * blocks a rule from becoming enabled when its merchant and card spec already have ten enabled
 * rules. Failures come back as Result errors with an empty code rather than as exceptions, except
 * where a lower call throws.
 */
package com.brivitra.mbrserver.stored.mvc.service.impl;

import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.GiftTypeEnum;
import com.brivitra.dream.common.enums.TopRecommandEnum;
import com.brivitra.mbrserver.api.stored.mvc.service.MbrStoredRuleOldService;
import com.brivitra.mbrserver.api.stored.mvc.service.command.CreateMbrStoreRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.DelMbrStoredRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.ModifyMbrStoreRechargeRuleCommannd;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SwitchMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.command.TopMbrStoredRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.GetMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.QueryMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredRechargeRuleDTO;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredRechargeRuleMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRule;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRuleExample;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredRuleInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Registered as a Spring REST controller, so each returned Result is written as the response body.
 */
@RestController
public class MbrStoredRechargeRuleServiceImpl  implements MbrStoredRuleOldService {

    private static final Logger log = LoggerFactory.getLogger(MbrStoredRechargeRuleServiceImpl.class);

    /**
     * Used for lookups by primary key or id list and for every insert, update and delete of rules.
     */
    @Autowired
    private AutoStoredRechargeRuleMapper autoStoredRechargeRuleMapper;

    /**
     * Supplies condition-based lookups: findStoredRule returns matching rows, and queryStoredRule
     * returns a map read here under the keys "list" and "total".
     */
    @Autowired
    private StoredRuleInnerService storedRuleInnerService;

    /**
     * Touched only by del, to remove the coupon that a coupon-type rule refers to through its gift
     * content.
     */
    @Autowired
    private AutoCouponMapper autoCouponMapper;

    @Override
    public Result<PageResponse<MbrStoredRechargeRuleDTO>> queryMbrStoredRechargeRuleList(@RequestBody QueryMbrStoredRechargeRuleCondition queryMbrStoredRechargeRuleCondition) {
        // When the query finds no rows, this response is returned with items and total left unset,
        // and findList relies on that to return an empty list.
        PageResponse<MbrStoredRechargeRuleDTO> pageResponse = new PageResponse<>();
        Map<String, Object> map = storedRuleInnerService.queryStoredRule(queryMbrStoredRechargeRuleCondition);
        // Unchecked cast; the keys "list" and "total" must match what queryStoredRule puts in the
        // map.
        List<AutoStoredRechargeRule> list = (List<AutoStoredRechargeRule>)map.get("list");
        if(list != null && !list.isEmpty()) {
            List<MbrStoredRechargeRuleDTO> dtos = list.stream().map(x -> {
                MbrStoredRechargeRuleDTO mbrStoredRechargeRuleDTO = new MbrStoredRechargeRuleDTO();
                BeanUtils.copyProperties(x, mbrStoredRechargeRuleDTO);
                return mbrStoredRechargeRuleDTO;
            }).collect(Collectors.toList());
            // Reorders the page by the enable value, highest first, so rules with a larger enable
            // value come ahead of the rest. Stream sorting is stable on an ordered list, so rows
            // with equal values keep the order the query gave. Every row needs a non-null enable
            // for the comparator.
            List<MbrStoredRechargeRuleDTO> result = dtos.stream().sorted(Comparator.comparing(MbrStoredRechargeRuleDTO::getEnable).reversed()).collect(Collectors.toList());
            pageResponse.setItems(result);
            // The total comes from the inner query and can exceed the number of items on this
            // page.
            pageResponse.setTotal((Long)map.get("total"));
        }
        return ResultUtils.success(pageResponse);
    }

    @Override
    public Result<MbrStoredRechargeRuleDTO> get(@RequestBody GetMbrStoredRechargeRuleCondition getMbrStoredRechargeRuleCondition) {
        // When several rows match the condition, only the first row in query order is returned.
        List<AutoStoredRechargeRule> list = storedRuleInnerService.findStoredRule(getMbrStoredRechargeRuleCondition);
        MbrStoredRechargeRuleDTO mbrStoredRechargeRuleDTO = new MbrStoredRechargeRuleDTO();
        if(list != null && !list.isEmpty()){
            BeanUtils.copyProperties(list.get(0),mbrStoredRechargeRuleDTO);
            return ResultUtils.success(mbrStoredRechargeRuleDTO);
        }
        return ResultUtils.error("", "商户规则不存在");
    }

    /**
     * 根据ID查询储值规则
     *
     * @param id
     * @return
     */
    @Override
    public Result<MbrStoredRechargeRuleDTO> get(@PathVariable("id") Long id) {
        // Looks the rule up by key alone, with no merchant or card spec filter, unlike the
        // condition-based get above.
        AutoStoredRechargeRule autoStoredRechargeRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(id);
        if(autoStoredRechargeRule == null){
            log.error("储值规则（id={}）不存在", id);
            return ResultUtils.error("","储值规则不存在",null);
        }
        MbrStoredRechargeRuleDTO dto = new MbrStoredRechargeRuleDTO();
        BeanUtils.copyProperties(autoStoredRechargeRule, dto);
        return ResultUtils.success(dto);
    }

    /**
     * 根据规则ID集合查询规则信息集合
     * 
     * @param ids
     * @return
     */
    @Override
    public Result<List<MbrStoredRechargeRuleDTO>> findByIds(@RequestBody List<Long> ids) {
        List<MbrStoredRechargeRuleDTO> mbrStoredRechargeRuleDTOS = new ArrayList<>();
        // A null or empty id list returns an empty success without querying the database.
        if(ids != null && ids.size() > 0){
            AutoStoredRechargeRuleExample example = new AutoStoredRechargeRuleExample();
            // Builds a single IN clause; results follow database order rather than the order of
            // ids, and ids with no row are skipped without error.
            example.or().andIdIn(ids);
            List<AutoStoredRechargeRule> autoStoredRechargeRules = autoStoredRechargeRuleMapper.selectByExample(example);
            if (autoStoredRechargeRules == null || autoStoredRechargeRules.size() <= 0){
                return ResultUtils.success(new ArrayList<>());
            }
            autoStoredRechargeRules.stream().forEach(autoStoredRechargeRule -> {
                MbrStoredRechargeRuleDTO mbrStoredRechargeRuleDTO = new MbrStoredRechargeRuleDTO();
                BeanUtils.copyProperties(autoStoredRechargeRule, mbrStoredRechargeRuleDTO);
                mbrStoredRechargeRuleDTOS.add(mbrStoredRechargeRuleDTO);
            });
        }
        return ResultUtils.success(mbrStoredRechargeRuleDTOS);
    }

    /**
     * The coupon delete and the rule delete run in one transaction, so a runtime exception thrown
     * after the coupon delete rolls it back.
     */
    @Transactional
    @Override
    public Result del(@RequestBody DelMbrStoredRechargeRuleCommand delMbrStoredRechargeRuleCommand) {
        if(delMbrStoredRechargeRuleCommand.getStoredRuleId() == null){
            return ResultUtils.error("", "规则ID不能为空");
        }
        AutoStoredRechargeRule autoStoredRechargeRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(delMbrStoredRechargeRuleCommand.getStoredRuleId());
        if(autoStoredRechargeRule == null)
            return ResultUtils.error("", "规则不存在");
        //删除会员优惠劵
        if(autoStoredRechargeRule.getGiftType() == GiftTypeEnum.COUPON.value && StringUtils.isNotEmpty(autoStoredRechargeRule.getGiftContent())){
            autoCouponMapper.deleteByPrimaryKey(Long.valueOf(autoStoredRechargeRule.getGiftContent()));
        }
        autoStoredRechargeRuleMapper.deleteByPrimaryKey(delMbrStoredRechargeRuleCommand.getStoredRuleId());
        return ResultUtils.success();
    }

    @Override
    public Result topRecommended(@RequestBody TopMbrStoredRechargeRuleCommand topMbrStoredRechargeRuleCommand) {
        if(topMbrStoredRechargeRuleCommand.getStoredRuleId() == null){
            return ResultUtils.error("", "规则ID不能为空");
        }
        GetMbrStoredRechargeRuleCondition getMbrStoredRechargeRuleCondition = new GetMbrStoredRechargeRuleCondition();
        // Copies matching properties from the command, such as the rule id and any scope fields
        // with the same names, so the existence check is scoped the same way as the request.
        BeanUtils.copyProperties(topMbrStoredRechargeRuleCommand, getMbrStoredRechargeRuleCondition);
        List<AutoStoredRechargeRule> list = storedRuleInnerService.findStoredRule(getMbrStoredRechargeRuleCondition);
        // The rule id is read back from the condition because the same condition object is changed
        // a few lines below.
        Long storedRuleId = getMbrStoredRechargeRuleCondition.getStoredRuleId();
        if(list == null || list.isEmpty()){
            return ResultUtils.error("", "商户规则不存在");
        }
        // The second lookup reuses the same condition with the rule id set to 0L. Its rows are
        // then handled as the other rules in scope, and the target id is filtered out by
        // comparison below.
        getMbrStoredRechargeRuleCondition.setStoredRuleId(0L);
        List<AutoStoredRechargeRule> autoStoredRechargeRules = storedRuleInnerService.findStoredRule(getMbrStoredRechargeRuleCondition);
        switch (topMbrStoredRechargeRuleCommand.getTopRecommended()){
            case YES:
                //取消其他规则的推荐显示
                if(autoStoredRechargeRules != null && !autoStoredRechargeRules.isEmpty()){
                    // Setting YES first clears the flag on every other rule, one selective update
                    // per row. Only id and topRecommended are set on each update object, so no
                    // other column is written.
                    autoStoredRechargeRules.stream().forEach(e ->{
                        //同一规则不能进行此操作
                        if(!e.getId().equals(storedRuleId)){
                            //将此规则推荐显示设置为不显示
                            AutoStoredRechargeRule otherRule = new AutoStoredRechargeRule();
                            otherRule.setId(e.getId());
                            otherRule.setTopRecommended(TopRecommandEnum.No.value);
                            autoStoredRechargeRuleMapper.updateByPrimaryKeySelective(otherRule);
                        }
                    });
                }

                //修改设置此行为星级显示
                AutoStoredRechargeRule autoStoredRechargeRule = new AutoStoredRechargeRule();
                // After the others are cleared, the target rule is starred, leaving it as the only
                // recommended rule among those found.
                autoStoredRechargeRule.setId(storedRuleId);
                autoStoredRechargeRule.setTopRecommended(TopRecommandEnum.YES.value);
                autoStoredRechargeRuleMapper.updateByPrimaryKeySelective(autoStoredRechargeRule);
                break;
            case No:

                //取消后其他规则仍须有星级推荐
                if(autoStoredRechargeRules != null && !autoStoredRechargeRules.isEmpty()){
                    // Keeps only other rules that are still starred. Example: A(id 1, YES), B(id
                    // 2, YES), C(id 3, No); unstarring A leaves [B], so the update proceeds. If A
                    // were the only starred rule the list would be empty.
                    autoStoredRechargeRules = autoStoredRechargeRules.stream().filter(x -> {
                            return !x.getId().equals(storedRuleId) && x.getTopRecommended()!=null && TopRecommandEnum.YES.value == x.getTopRecommended();
                        }).collect(Collectors.toList());
                }
                // Refuses to unstar when no other rule would stay starred, so at least one
                // recommended rule remains.
                if(autoStoredRechargeRules.isEmpty()){
                    return ResultUtils.error("", "至少保证一个星级推荐");
                }
                AutoStoredRechargeRule rule = new AutoStoredRechargeRule();
                rule.setId(storedRuleId);
                rule.setTopRecommended(TopRecommandEnum.No.value);
                autoStoredRechargeRuleMapper.updateByPrimaryKeySelective(rule);
                break;
            default:
                return ResultUtils.error("", "不能识别的标识");
        }
        return ResultUtils.success();
    }

    @Override
    public Result enable(@RequestBody SwitchMbrStoredRechargeRuleCondition switchMbrStoredRechargeRuleCondition) {
        if(switchMbrStoredRechargeRuleCondition.getStoredRuleId() == null){
            return ResultUtils.error("", "规则ID不能为空");
        }
        AutoStoredRechargeRule autoStoredRechargeRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(switchMbrStoredRechargeRuleCondition.getStoredRuleId());
        if(autoStoredRechargeRule == null){
            return ResultUtils.error("", "规则不存在");
        }
        switch (switchMbrStoredRechargeRuleCondition.getEnable()){
            case ENABLED:
                // Only the DISABLED-to-ENABLED transition is allowed here. Asking to enable a rule
                // that is already enabled is rejected instead of being treated as a no-op.
                if(autoStoredRechargeRule.getEnable() != EnableEnum.DISABLED.value){
                    return ResultUtils.error("", "该规则状态不可启用");
                }
                //判断启用规则数是否达到上限
                if(!validLimitRule(switchMbrStoredRechargeRuleCondition.getMerchantId(), switchMbrStoredRechargeRuleCondition.getCardSpecId())){
                    return ResultUtils.error("", "已达规则启用上限");
                }
                break;
            case DISABLED:
                // The mirror check: a rule can be disabled only while it is currently enabled.
                if(autoStoredRechargeRule.getEnable() != EnableEnum.ENABLED.value){
                    return ResultUtils.error("", "该规则状态不可禁用");
                }
                break;
            default:
                return ResultUtils.error("", "不能识别的操作类型");
        }
        // A fresh object with only id and enable set, so the selective update changes nothing but
        // the enable column.
        AutoStoredRechargeRule updateRule = new AutoStoredRechargeRule();
        updateRule.setId(switchMbrStoredRechargeRuleCondition.getStoredRuleId());
        updateRule.setEnable(switchMbrStoredRechargeRuleCondition.getEnable().value);
        autoStoredRechargeRuleMapper.updateByPrimaryKeySelective(updateRule);
        return ResultUtils.success();
    }

    @Override
    public Result save(@RequestBody CreateMbrStoreRechargeRuleCommand createMbrStoreRechargeRuleCommand) {
        //判断是否是启用状态
        if(EnableEnum.get(createMbrStoreRechargeRuleCommand.getEnable()) == EnableEnum.ENABLED){
            if(!validLimitRule(createMbrStoreRechargeRuleCommand.getMerchantId(), createMbrStoreRechargeRuleCommand.getCardSpecId())){
                return ResultUtils.error("", "已达规则启用上限");
            }
        }

        AutoStoredRechargeRule autoStoredRechargeRule = new AutoStoredRechargeRule();
        BeanUtils.copyProperties(createMbrStoreRechargeRuleCommand, autoStoredRechargeRule);
        // The enable value from getEnableEnum() overwrites whatever enable value the property copy
        // brought over.
        autoStoredRechargeRule.setEnable(createMbrStoreRechargeRuleCommand.getEnableEnum().value);
        // New rules get the current time as creation time and always start unstarred; starring is
        // only done through topRecommended.
        autoStoredRechargeRule.setCreateTime(new Date());
        autoStoredRechargeRule.setTopRecommended(TopRecommandEnum.No.value);
        autoStoredRechargeRuleMapper.insert(autoStoredRechargeRule);
        return ResultUtils.success();
    }

    @Override
    public Result modify(@RequestBody ModifyMbrStoreRechargeRuleCommannd modifyMbrStoreRechargeRuleCommannd) {
        if(modifyMbrStoreRechargeRuleCommannd.getId() == null){
            return ResultUtils.error("", "规则ID不能为空");
        }
        AutoStoredRechargeRule autoStoredRechargeRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(modifyMbrStoreRechargeRuleCommannd.getId());
        if(autoStoredRechargeRule == null){
            return ResultUtils.error("", "规则不存在");
        }
        if(modifyMbrStoreRechargeRuleCommannd.getEnableEnum() == EnableEnum.ENABLED){
            //判断启用规则数是否达到上限
            if(!validLimitRule(modifyMbrStoreRechargeRuleCommannd.getMerchantId(), modifyMbrStoreRechargeRuleCommannd.getCardSpecId())){
                return ResultUtils.error("", "已达规则启用上限");
            }
        }
        //判断非状态字段是否变更过(名称，赠送类型，赠送内容，赠送内容名称) 如果没有变过只修改规则状态，变更过新增一行
        AutoStoredRechargeRule oldStoredRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(modifyMbrStoreRechargeRuleCommannd.getId());
        // Objects.equals treats two nulls as equal. A change in any of gift type, name, gift
        // content or gift content name counts as an edit of the rule itself.
        if(!Objects.equals(oldStoredRule.getGiftType(), modifyMbrStoreRechargeRuleCommannd.getGiftType())
                || !Objects.equals(oldStoredRule.getName(), modifyMbrStoreRechargeRuleCommannd.getName())
                || !Objects.equals(oldStoredRule.getGiftContent(), modifyMbrStoreRechargeRuleCommannd.getGiftContent())
                || !Objects.equals(oldStoredRule.getGiftContentName(), modifyMbrStoreRechargeRuleCommannd.getGiftContentName())){
            // 保存新数据
            AutoStoredRechargeRule newStoredRule = new AutoStoredRechargeRule();
            // An edited rule is saved as a new row: id is excluded from the copy so the insert
            // does not reuse the old key, and the old row is left unchanged. insertSelective
            // writes only the fields that are non-null.
            BeanUtils.copyProperties(modifyMbrStoreRechargeRuleCommannd, newStoredRule,"id");
            newStoredRule.setEnable(modifyMbrStoreRechargeRuleCommannd.getEnableEnum().value);
            autoStoredRechargeRuleMapper.insertSelective(newStoredRule);
        }else{
            // With those four fields unchanged, only enable is applied. The selective update
            // writes the loaded row's non-null fields back, so any other values in the command are
            // not applied.
            oldStoredRule.setEnable(modifyMbrStoreRechargeRuleCommannd.getEnableEnum().value);
            autoStoredRechargeRuleMapper.updateByPrimaryKeySelective(oldStoredRule);
        }
        return ResultUtils.success();
    }

    /**
     * 验证根据商户ID和套餐ID查询的储值规则启用数是否达到上限
     * @param merchantId
     * @param specId
     * @return
     */
    private boolean validLimitRule(Long merchantId, Long specId){
        GetMbrStoredRechargeRuleCondition getMbrStoredRechargeRuleCondition = new GetMbrStoredRechargeRuleCondition();
        getMbrStoredRechargeRuleCondition.setMerchantId(merchantId);
        getMbrStoredRechargeRuleCondition.setCardSpecId(specId);
        getMbrStoredRechargeRuleCondition.setEnable(EnableEnum.ENABLED.value);
        List<AutoStoredRechargeRule> rules = storedRuleInnerService.findStoredRule(getMbrStoredRechargeRuleCondition);
        // Counts enabled rules for the merchant and card spec, and only a count of exactly 10
        // returns false. Example: with 9 enabled the check passes and one more may be enabled;
        // with 10 it fails.
        if(rules != null && !rules.isEmpty() && rules.size() == 10){
            return false;
        }
        return true;
    }

    @Override
    public List<MbrStoredRechargeRuleDTO> findList(@RequestBody QueryMbrStoredRechargeRuleCondition condition) {
        // Reuses the paged query; getData() holds the response built there, and its items are null
        // when nothing matched, so callers get an empty list instead of null.
        List<MbrStoredRechargeRuleDTO> items = queryMbrStoredRechargeRuleList(condition).getData().getItems();
        return items == null ? new ArrayList<>() : items;
    }
}
