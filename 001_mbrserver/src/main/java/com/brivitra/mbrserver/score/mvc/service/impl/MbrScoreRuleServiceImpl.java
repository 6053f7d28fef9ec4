/*
 * Manages a merchant's score rules, each an amount threshold with a score, and links each rule to
 * product SKUs. It also computes the score a payment earns. Rules are stored through
 * AutoScoreRuleMapper, links are read and written only through ScoreRuleHasSkuInnerService, and
 * SKU names come from GasProSkuServiceClient. Save and modify first check with validDistinctSku
 * that no submitted SKU is already linked to a rule of the merchant. They then write the rule and
 * rebuild its links by deleting all old ones and inserting the submitted list. updateScoreRule
 * batches save and modify in one transaction.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecConfigEnum;
import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreRuleService;
import com.brivitra.mbrserver.api.score.mvc.service.command.ComputeAddedScoreCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreRuleCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreRuleHasSkuCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreRuleCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreRuleDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreRuleHasSkuDTO;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecConfigInnerService;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreRuleMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRule;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleExample;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleHasSkuInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrScoreRuleServiceImpl implements MbrScoreRuleService {

    @Autowired
    private AutoScoreRuleMapper autoScoreRuleMapper;

    @Autowired
    private ScoreRuleHasSkuInnerService scoreRuleHasSkuInnerService;

    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;

    @Autowired
    private MbrCardSpecConfigInnerService mbrCardSpecConfigInnerService;

    @Override
    public Result<List<MbrScoreRuleDTO>> findMbrScoreRuleList(@RequestBody FindMbrScoreRuleCondition findMbrScoreRuleCondition) {
        AutoScoreRuleExample autoScoreRuleExample = new AutoScoreRuleExample();
        AutoScoreRuleExample.Criteria criteria = autoScoreRuleExample.createCriteria();
        criteria.andMerchantIdEqualTo(findMbrScoreRuleCondition.getMerchantId());
        // Rules are filtered by both merchant and card spec, so rules of the same merchant under
        // another card spec are left out.
        criteria.andCardSpecIdEqualTo(findMbrScoreRuleCondition.getCardSpecId());
        autoScoreRuleExample.setOrderByClause("sr.create_time desc");
        List<AutoScoreRule> autoScoreRules = autoScoreRuleMapper.selectByExample(autoScoreRuleExample);
        List<MbrScoreRuleDTO> mbrScoreRuleDTOS = new ArrayList<>();
        if(autoScoreRules != null && !autoScoreRules.isEmpty()){
            mbrScoreRuleDTOS = autoScoreRules.stream().map(x -> {
                MbrScoreRuleDTO mbrScoreRuleDTO = new MbrScoreRuleDTO();
                BeanUtils.copyProperties(x,mbrScoreRuleDTO);
                return mbrScoreRuleDTO;
            }).collect(Collectors.toList());
            // Each rule costs one link lookup plus one remote SKU call, so this grows with the
            // number of rules.
            for (MbrScoreRuleDTO mbrScoreRuleDTO : mbrScoreRuleDTOS) {
                wrapMbrScoreRuleDTO(mbrScoreRuleDTO);
            }
        }
        return ResultUtils.success(mbrScoreRuleDTOS);
    }

    @Override
    public Result<MbrScoreRuleDTO> get(@RequestBody FindMbrScoreRuleCondition findMbrScoreRuleCondition){
        AutoScoreRule autoScoreRule = autoScoreRuleMapper.selectByPrimaryKey(findMbrScoreRuleCondition.getScoreRuleId());
        MbrScoreRuleDTO mbrScoreRuleDTO = new MbrScoreRuleDTO();
        // A missing rule id yields a success wrapping an empty DTO, not an error.
        if(autoScoreRule != null){
            BeanUtils.copyProperties(autoScoreRule,mbrScoreRuleDTO);
            wrapMbrScoreRuleDTO(mbrScoreRuleDTO);
        }
        return ResultUtils.success(mbrScoreRuleDTO);
    }


    @Override
    @Transactional
    public Result del(@RequestBody FindMbrScoreRuleCondition findMbrScoreRuleCondition){
        AutoScoreRule autoScoreRule = autoScoreRuleMapper.selectByPrimaryKey(findMbrScoreRuleCondition.getScoreRuleId());
        if(autoScoreRule != null){
            int delRule = autoScoreRuleMapper.deleteByPrimaryKey(findMbrScoreRuleCondition.getScoreRuleId());
            // Throwing here instead of returning an error makes the transaction roll back. A
            // missing rule, by contrast, returns an error result and writes nothing.
            if(delRule <= 0) throw new BaseException("","删除积分规则失败");
            // The rule's SKU links are removed after the rule, within the same transaction.
            delRuleSkus(findMbrScoreRuleCondition.getScoreRuleId());
        }else{
            return ResultUtils.error("", "该商户的积分规则为空,无法删除");
        }
        return ResultUtils.success();
    }



    @Override
    @Transactional
    public Result save(@RequestBody CreateMbrScoreRuleCommand createMbrScoreRuleCommand) {
        // At least one SKU id is required before any validation or write takes place.
        if(createMbrScoreRuleCommand.getSkuIds() == null || createMbrScoreRuleCommand.getSkuIds().isEmpty()) return ResultUtils.error("","必须选择适用油品");

        // Every submitted SKU is checked against all links the merchant already has. A SKU already
        // bound to any rule of the merchant, for example id 5, rejects the whole save.
        Result validResult = validDistinctSku(createMbrScoreRuleCommand.getMerchantId(),createMbrScoreRuleCommand.getSkuIds());
        if(!validResult.isSuccess()) return validResult;

        // Only a command without a rule id inserts. With an id, the method validates and returns
        // success without writing anything.
        if(createMbrScoreRuleCommand.getScoreRuleId() == null){
            AutoScoreRule autoScoreRule = new AutoScoreRule();
            BeanUtils.copyProperties(createMbrScoreRuleCommand,autoScoreRule);
            // The links built next take their scoreRuleId from autoScoreRule.getId(), so they rely
            // on the insert writing the generated key back into autoScoreRule.
            if(autoScoreRuleMapper.insertSelective(autoScoreRule) > 0){
               if(createMbrScoreRuleCommand.getSkuIds() != null && !createMbrScoreRuleCommand.getSkuIds().isEmpty()){
                   createMbrScoreRuleCommand.setScoreRuleId(autoScoreRule.getId());
                   saveRuleSkus(createMbrScoreRuleCommand);
               }
            }else{
             // This exception rolls back the transaction, so no partial rule is left behind.
             throw new BaseException("","积分规则保存失败");
            }
        }
        return ResultUtils.success();
    }

    @Override
    @Transactional
    public Result modify(@RequestBody CreateMbrScoreRuleCommand createMbrScoreRuleCommand) {
        if(createMbrScoreRuleCommand.getSkuIds() == null || createMbrScoreRuleCommand.getSkuIds().size() <= 0) return ResultUtils.error("","必须选择适用油品");
        // The rule's current links are read first so that only newly added SKUs need the duplicate
        // check.
        List<AutoScoreRuleHasSku> ruleHasSkus = scoreRuleHasSkuInnerService.findScoreRuleHasSku(createMbrScoreRuleCommand.getScoreRuleId());
        //除去原有的油品id
        List<Long> oldSkuIds = ruleHasSkus.stream().map(e -> e.getSkuId()).collect(Collectors.toList());
        //Front end updated Ids
        List<Long> skuIds = createMbrScoreRuleCommand.getSkuIds();

        // Keeps submitted ids that the rule does not link yet; for example, old [1, 2] and
        // submitted [2, 3] give [3]. Ids the rule already links are not checked, since each would
        // match this rule's own link and always be rejected.
        List<Long> addedSkuIds = skuIds.stream().filter(item -> !oldSkuIds.contains(item)).collect(Collectors.toList());

        if(addedSkuIds.size() > 0){
            Result validResult = validDistinctSku(createMbrScoreRuleCommand.getMerchantId(),addedSkuIds);
            if(!validResult.isSuccess()) return validResult;
            AutoScoreRule autoScoreRule = new AutoScoreRule();
            BeanUtils.copyProperties(createMbrScoreRuleCommand,autoScoreRule);
            // The id is set explicitly from scoreRuleId so that the selective update targets this
            // rule's row.
            autoScoreRule.setId(createMbrScoreRuleCommand.getScoreRuleId());
            // In this branch an update that touches no row throws and rolls back before the links
            // are changed.
            if(autoScoreRuleMapper.updateByPrimaryKeySelective(autoScoreRule) > 0){
              //删除关联关系
              delRuleSkus(createMbrScoreRuleCommand.getScoreRuleId());
              // The links are rebuilt from the full submitted list, not only the added ids, so
              // SKUs left out are dropped.
              if(createMbrScoreRuleCommand.getSkuIds() != null && createMbrScoreRuleCommand.getSkuIds().size() > 0) saveRuleSkus(createMbrScoreRuleCommand);
            }else{
                throw new BaseException("","修改积分规则失败");
            }
        }else{
            // With no new SKUs the update's row count is not checked. The links are still rebuilt,
            // so old [1, 2] with submitted [1] removes the link to SKU 2.
            AutoScoreRule autoScoreRule = new AutoScoreRule();
            BeanUtils.copyProperties(createMbrScoreRuleCommand,autoScoreRule);
            autoScoreRule.setId(createMbrScoreRuleCommand.getScoreRuleId());
            autoScoreRuleMapper.updateByPrimaryKeySelective(autoScoreRule);
            //未新增油品时也按提交的油品重建关联关系（去掉被移除的油品）
            delRuleSkus(createMbrScoreRuleCommand.getScoreRuleId());
            saveRuleSkus(createMbrScoreRuleCommand);
        }
        return ResultUtils.success();
    }

    /**
     * Each link is removed by its own id, one call per link. A rule without links causes no
     * deletes.
     */
    private void delRuleSkus(Long scoreRuleId){
        List<AutoScoreRuleHasSku> scoreRuleHasSkus = scoreRuleHasSkuInnerService.findScoreRuleHasSku(scoreRuleId);
        if(scoreRuleHasSkus != null && !scoreRuleHasSkus.isEmpty()) scoreRuleHasSkus.forEach(e -> scoreRuleHasSkuInnerService.del(e.getId()));
    }

    private void saveRuleSkus(CreateMbrScoreRuleCommand createMbrScoreRuleCommand){
        // One link is saved per list element, in list order. No de-duplication is done here.
        createMbrScoreRuleCommand.getSkuIds().forEach(e -> {
            CreateMbrScoreRuleHasSkuCommand createMbrScoreRuleHasSkuCommand = new CreateMbrScoreRuleHasSkuCommand();
            createMbrScoreRuleHasSkuCommand.setScoreRuleId(createMbrScoreRuleCommand.getScoreRuleId());
            createMbrScoreRuleHasSkuCommand.setSkuId(e);
            scoreRuleHasSkuInnerService.save(createMbrScoreRuleHasSkuCommand);
        });
    }


    private MbrScoreRuleDTO wrapMbrScoreRuleDTO(MbrScoreRuleDTO mbrScoreRuleDTO){
        // SKU names are looked up remotely in one call for all linked ids and then matched to the
        // link DTOs by SKU id.
        List<AutoScoreRuleHasSku> ruleHasSkus = scoreRuleHasSkuInnerService.findScoreRuleHasSku(mbrScoreRuleDTO.getId());
        if(ruleHasSkus != null && !ruleHasSkus.isEmpty()){
           List<Long> skuIds = ruleHasSkus.stream().map(AutoScoreRuleHasSku::getSkuId).collect(Collectors.toList());
           List<MbrScoreRuleHasSkuDTO> skuDTOS = ruleHasSkus.stream().map(e -> {
              MbrScoreRuleHasSkuDTO mbrScoreRuleHasSkuDTO = new MbrScoreRuleHasSkuDTO();
              BeanUtils.copyProperties(e,mbrScoreRuleHasSkuDTO);
              return mbrScoreRuleHasSkuDTO;
           }).collect(Collectors.toList());
           Result<List<GasProSkuDTO>> skuResult = gasProSkuServiceClient.findByIds(skuIds);
           // Names are filled only when the remote call succeeds with data; otherwise each skuName
           // stays as copied from the link. The mapped list is discarded, so the names are set on
           // the same objects held in skuDTOS. The return inside forEach ends only that one lambda
           // call, not the loop.
           if(skuResult.isSuccess() && skuResult.getData().size() > 0){
               skuDTOS.stream().map(x -> {
                  skuResult.getData().stream().forEach(y -> {
                      if(y.getId().equals(x.getSkuId())){
                          x.setSkuName(y.getSkuName());
                          return;
                      }
                  });
                   return x;
               }).collect(Collectors.toList());
           }
           // A rule with no links keeps whatever skuDTOS it already had, since nothing is set.
           mbrScoreRuleDTO.setSkuDTOS(skuDTOS);
        }
        return mbrScoreRuleDTO;
    }

    /**
     * 验证适用油品是否重复使用
     * @param ids 适用油品ids
     */
    private Result validDistinctSku(Long merchantId,List<Long> ids){
        //商户已经配置过的全部适用油品
        List<AutoScoreRuleHasSku> autoScoreRuleHasSkus = scoreRuleHasSkuInnerService.findByMerchantId(merchantId);
        // When the merchant has no links yet, or no ids are given, there is nothing to clash with
        // and the check passes.
        if(autoScoreRuleHasSkus != null && autoScoreRuleHasSkus.size() > 0 && ids.size() > 0){
            List<Long> usedSkuIds = autoScoreRuleHasSkus.stream().map(AutoScoreRuleHasSku::getSkuId).collect(Collectors.toList());
            //返回的都是已经使用过的id
            List<Long> skuIds = usedSkuIds.stream().filter(item -> ids.contains(item)).collect(Collectors.toList());
            if(skuIds != null && !skuIds.isEmpty()){
                Result<List<GasProSkuDTO>> skuResult = gasProSkuServiceClient.findByIds(skuIds);
                // When the names are found they are joined with commas into the message, such as
                // "...:A,B". An empty joined string falls back to the plain message.
                if(skuResult.isSuccess() && skuResult.getData().size() > 0){
                   List<String> skuNames =  skuResult.getData().stream().map(GasProSkuDTO::getSkuName).collect(Collectors.toList());
                   String resultMsg = skuNames.stream().collect(Collectors.joining(","));
                   if(StringUtils.isEmpty(resultMsg)){
                       return ResultUtils.error("", "不可多个积分规则重复使用同一个商品");
                   }else{
                       return ResultUtils.error("", "不可多个积分规则重复使用同一个商品:"+resultMsg);
                   }
                }
                //商品信息查询失败或无数据时，同样不可重复使用
                return ResultUtils.error("", "不可多个积分规则重复使用同一个商品");
            }
        }
        return ResultUtils.success();
    }

    /**
     * 按商品所属积分规则计算本次支付新增积分（会员卡支付时须卡规格开启储值累计积分）
     */
    @Override
    public Long computeAddedScore(@RequestBody ComputeAddedScoreCommand command) {
        // Without a SKU no rule can apply, so no score is earned.
        if (command.getProSkuId() == null) {
            return 0L;
        }
        // This check runs only when a card spec id is given. The spec's config must then hold a
        // STORED_PAY_SCORE_SWITCH entry with value "1", or the payment earns 0.
        if (command.getMbrCardSpecId() != null && mbrCardSpecConfigInnerService.get(command.getMerchantId(), command.getMbrCardSpecId()).stream()
                .noneMatch(e -> MbrCardSpecConfigEnum.STORED_PAY_SCORE_SWITCH.key.equals(e.getKey()) && "1".equals(e.getValue()))) {
            return 0L;
        }
        List<AutoScoreRuleHasSku> ruleHasSkus = scoreRuleHasSkuInnerService.findBySkuIds(Collections.singletonList(command.getProSkuId()));
        // Only the first link found for the SKU decides the rule. When the SKU has no link the
        // rule is null and the result is 0.
        AutoScoreRule rule = ruleHasSkus.isEmpty() ? null : autoScoreRuleMapper.selectByPrimaryKey(ruleHasSkus.get(0).getScoreRuleId());
        // Payments below the rule's amount earn nothing.
        if (rule == null || command.getRealPayAmount().compareTo(rule.getAmount()) < 0) {
            return 0L;
        }
        // The score is the number of whole multiples of the amount times the rule's score. The
        // quotient is rounded to 8 decimals and then truncated by intValue. For example, a payment
        // of 250 with amount 100 gives 2.5, which truncates to 2; with score 5 that earns 10.
        return (long) command.getRealPayAmount().divide(rule.getAmount(), 8, BigDecimal.ROUND_HALF_UP).intValue() * rule.getScore();
    }

    @Override
    public List<MbrScoreRuleDTO> findScoreRules(@PathVariable("merchantId") Long merchantId) {
        AutoScoreRuleExample example = new AutoScoreRuleExample();
        example.createCriteria().andMerchantIdEqualTo(merchantId);
        example.setOrderByClause("sr.create_time desc");
        // Unlike findMbrScoreRuleList, this returns every rule of the merchant regardless of card
        // spec, each with its SKU links.
        return autoScoreRuleMapper.selectByExample(example).stream().map(x -> {
            MbrScoreRuleDTO mbrScoreRuleDTO = new MbrScoreRuleDTO();
            BeanUtils.copyProperties(x, mbrScoreRuleDTO);
            return wrapMbrScoreRuleDTO(mbrScoreRuleDTO);
        }).collect(Collectors.toList());
    }

    /**
     * 逐条保存（无规则id）或修改积分规则，任一失败则回滚
     */
    @Override
    @Transactional
    public void updateScoreRule(@RequestBody List<CreateMbrScoreRuleCommand> commands) {
        for (CreateMbrScoreRuleCommand command : commands) {
            // save and modify are called on this object directly, so they run inside this method's
            // transaction rather than their own.
            Result result = command.getScoreRuleId() == null ? save(command) : modify(command);
            if (!result.isSuccess()) {
                // An error result becomes an exception so that commands already processed in the
                // list roll back too. An empty list does nothing.
                throw new BaseException(result.getErrCode(), result.getErrMsg());
            }
        }
    }
}
