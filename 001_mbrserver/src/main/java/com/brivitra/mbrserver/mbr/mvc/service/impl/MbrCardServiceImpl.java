/*
 * Exposes member-card operations as REST endpoints. These list and look up cards with their spec
 * names, check whether a card spec covers given products or SKUs, move balances, open a card and
 * hand out the signup gift, and total petrol and diesel balances. Plain reads go straight to the
 * card and spec mappers, while balance changes and spec-based listings go to MbrCardInnerService.
 * activeMbrCard chains save and then getSendGift, so the gift is attempted only after save returns
 * success. The gift step reads per-merchant config rows, issues at most one copy of the configured
 * coupon per member, and grants score only to members with no score flow yet.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.CouponMbrStatusEnum;
import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.MbrCardSpecEnum;
import com.brivitra.dream.common.enums.MbrConfigEnum;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardService;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrConfigService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ActiveCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ChangeMbrCardBalanceCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CheckCardCanBuyProCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CheckCardCanBuySkusCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecConfigEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindCardBalanceCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardConfigDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecConfigDescDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardTotalBalanceDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.exception.MbrException;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponExample;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbrExample;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrConfigMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardExample;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpec;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasPro;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfigExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecConfigInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecHasProInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.GasProSkuService;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardServiceImpl implements MbrCardService {

    private static final Logger log = LoggerFactory.getLogger(MbrCardServiceImpl.class);
    @Autowired
    private AutoMbrCardMapper autoMbrCardMapper;

    @Autowired
    private AutoMbrCardSpecMapper autoMbrCardSpecMapper;

    @Autowired
    private GasProSkuService gasProSkuService;

    @Autowired
    private MbrCardSpecHasProInnerService mbrCardSpecHasProInnerService;

    @Autowired
    private MbrCardInnerService mbrCardInnerService;

    @Autowired
    private MbrInnerService mbrInnerService;
    @Autowired
    private AutoCouponMapper autoCouponMapper;

    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;
    @Autowired
    private AutoMbrConfigMapper autoMbrConfigMapper;

    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;

    @Autowired
    private MbrCardSpecConfigInnerService mbrCardSpecConfigInnerService;

    @Autowired
    private MbrConfigService mbrConfigService;

    /**
     * Returns only the member's enabled cards. The spec name is fetched with one spec query per
     * card, so a member with three cards costs four queries.
     */
    @Override
    public Result<List<MbrCardDTO>> findMbrCard(@PathVariable("memberId") Long memberId) {
        AutoMbrCardExample example = new AutoMbrCardExample();
        example.createCriteria().andMemberIdEqualTo(memberId).andEnableEqualTo(EnableEnum.ENABLED.value);
        List<AutoMbrCard> autoMbrCards =  autoMbrCardMapper.selectByExample(example);

        List<MbrCardDTO> mbrCardDTOS = new ArrayList<>();
        for (AutoMbrCard autoMbrCard : autoMbrCards) {
            MbrCardDTO mbrCardDTO = new MbrCardDTO();
            // Property copy fills fields with matching names. Card id and spec id are set by hand
            // because the entity calls them id and cardSpecId.
            BeanUtils.copyProperties(autoMbrCard, mbrCardDTO);
            mbrCardDTO.setCardId(autoMbrCard.getId());
            mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
            AutoMbrCardSpec autoMbrCardSpec = autoMbrCardSpecMapper.selectByPrimaryKey(autoMbrCard.getCardSpecId());
            mbrCardDTO.setSpecName(autoMbrCardSpec.getName());
            mbrCardDTOS.add(mbrCardDTO);
        }
        return ResultUtils.success(mbrCardDTOS);
    }

    /**
     * Unlike findMbrCard, this ignores the enable flag. An unknown id gives a success result with
     * null data rather than an error.
     */
    @Override
    public Result<MbrCardDTO> findCardByCardId(@PathVariable("cardId") Long cardId) {
        AutoMbrCard autoMbrCard = autoMbrCardMapper.selectByPrimaryKey(cardId);
        if (Objects.isNull(autoMbrCard)){
            return ResultUtils.success(null);
        }
        MbrCardDTO mbrCardDTO = new MbrCardDTO();
        BeanUtils.copyProperties(autoMbrCard,mbrCardDTO);
        mbrCardDTO.setCardId(autoMbrCard.getId());
        mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
        AutoMbrCardSpec mbrCardSpec = autoMbrCardSpecMapper.selectByPrimaryKey(autoMbrCard.getCardSpecId());
        mbrCardDTO.setSpecName(mbrCardSpec.getName());
        return ResultUtils.success(mbrCardDTO);
    }

    @Override
    public Result<List<MbrCardDTO>> findMbrCardsBySpec(@RequestParam("merchantId")  Long merchantId,
                                                       @RequestParam(value = "cardSpecId", required = false) Long cardSpecId) {
        List<MbrCardDTO> mbrCardDTOS = mbrCardInnerService.findMbrCardsBySpec(merchantId, cardSpecId, null);
        return ResultUtils.success(mbrCardDTOS);
    }

    /**
     * Loads all ids with one IN query. Spec names are not filled here, and result order follows
     * the database rather than the input list. No match yields a success result holding an empty
     * list.
     */
    @Override
    public Result<List<MbrCardDTO>> findByIds(@RequestBody List<Long> mbrCardIds) {
        AutoMbrCardExample example = new AutoMbrCardExample();
        example.or().andIdIn(mbrCardIds);
        List<AutoMbrCard> autoMbrCards = autoMbrCardMapper.selectByExample(example);
        if(autoMbrCards!=null&&autoMbrCards.size()>0){
            List<MbrCardDTO> mbrCardDTOS = new ArrayList<>();
            autoMbrCards.stream().forEach(autoMbrCard->{
                MbrCardDTO mbrCardDTO = new MbrCardDTO();
                BeanUtils.copyProperties(autoMbrCard, mbrCardDTO);
                mbrCardDTO.setCardId(autoMbrCard.getId());
                mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
                mbrCardDTOS.add(mbrCardDTO);
            });
            return ResultUtils.success(mbrCardDTOS);
        }
        return ResultUtils.success(new ArrayList());
    }


    public Result<MbrCardDTO> findMbrCardSpec(Long cardSpecId){
        MbrCardDTO mbrCardDTO = new MbrCardDTO();
        AutoMbrCardSpec mbrCardSpec = autoMbrCardSpecMapper.selectByPrimaryKey(cardSpecId);
        mbrCardDTO.setSpecName(mbrCardSpec.getName());
        mbrCardDTO.setSpecId(mbrCardSpec.getId());
        return null;
    }

    /**
     * Refuses a second card for the same member and spec. The lookup matches cards whatever their
     * enable flag, so a disabled card still blocks a new one; the rejection comes back as an error
     * result with an empty code.
     */
    @Override
    public Result save(@RequestBody CreateMbrCardCommand command) {
        AutoMbrCardExample example = new AutoMbrCardExample();
        example.createCriteria().andMemberIdEqualTo(command.getMemberId()).andCardSpecIdEqualTo(command.getCardSpecId());
        List<AutoMbrCard> mbrCards = autoMbrCardMapper.selectByExample(example);

        if(mbrCards.size() > 0){
            return ResultUtils.error("", "该会员卡已经激活");
        }
        mbrCardInnerService.save(command);
        return ResultUtils.success();
    }


    /**
     * Answers whether every SKU's product is bound to the card's spec. The SKUs are reduced to
     * distinct product ids, and the relation rows found for the spec must number exactly as many.
     * Example: SKUs 1 and 2 of product 7 plus SKU 3 of product 9 give proIds [7, 9]; two rows mean
     * true, one means false. A missing or disabled card throws MbrException instead of answering
     * false.
     */
    @Override
    public Result<Boolean> checkCardCanBuySkus(@RequestBody CheckCardCanBuySkusCommand command) {
        AutoMbrCard mbrCard = autoMbrCardMapper.selectByPrimaryKey(command.getMbrCardId());
        if(mbrCard==null){
            throw new MbrException("","会员卡不存在!");
        }
        if(EnableEnum.DISABLED.value==mbrCard.getEnable()){
            throw new MbrException("","该会员卡被禁用!");
        }
        Result<List<GasProSkuDTO>> skuResult = gasProSkuService.findByIds(command.getSkuIds());
        List<GasProSkuDTO> skus = ResultUtils.extractData(skuResult, "查询SKU失败");
        List<Long> proIds = skus.stream().map(s -> s.getProId()).distinct().collect(Collectors.toList());
        // The relation query is skipped when no product ids remain, so an empty SKU list answers
        // false.
        List<AutoMbrCardSpecHasPro> rels = proIds.isEmpty() ? new ArrayList<>() : mbrCardSpecHasProInnerService.find(Arrays.asList(mbrCard.getCardSpecId()), proIds);
        // Counting works as a coverage test only while each spec and product pair has at most one
        // relation row.
        if(proIds.isEmpty()||proIds.size()!=rels.size()){
            return ResultUtils.success(false);
        }
        return ResultUtils.success(true);
    }


    /**
     * A refund adds the amount back with no gift amount. The inner service's boolean is passed
     * through as data, so false still arrives inside a success result.
     */
    @Override
    public Result<Boolean> refundSuccess(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount) {
        boolean success = mbrCardInnerService.plusBalance(mbrCardId,amount,null);
        return ResultUtils.success(success);
    }


    /**
     * Payment subtracts the amount. As with refunds, a false from the inner service is wrapped in
     * a success result, not raised as an error.
     */
    @Override
    public Result<Boolean> paySuccess(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount) {
        boolean success = mbrCardInnerService.subtractBalance(mbrCardId,amount);
        return ResultUtils.success(success);
    }

    /**
     * Grants the merchant's configured signup gift: the coupon named by the GIFT_COUPON_NUMBER row
     * and the score in the GIFT_SCORE row. Either part is skipped when its row is missing or
     * blank, and the coupon step always runs before the score step.
     */
    @Override
    public Result getSendGift(@RequestBody ActiveCardCommand command) {
        AutoMbrConfigExample autoMbrConfigExample = new AutoMbrConfigExample();
        autoMbrConfigExample.createCriteria().andMerchantIdEqualTo(command.getMerchantId());
        List<AutoMbrConfig> mbrConfigs = autoMbrConfigMapper.selectByExample(autoMbrConfigExample);
        String couponNumber = "";
        String giftScore = "";
        // If a key appears in several rows, the last row read wins.
        for(AutoMbrConfig mbrConfig:mbrConfigs){
            if(mbrConfig.getKey().equals(MbrConfigEnum.GIFT_COUPON_NUMBER.dbName)){
                couponNumber = mbrConfig.getValue();
            }
            if(mbrConfig.getKey().equals(MbrConfigEnum.GIFT_SCORE.dbName)){
                giftScore = mbrConfig.getValue();
            }
        }

        if (StringUtils.isNotBlank(couponNumber)){
            AutoCouponExample example = new AutoCouponExample();
            example.createCriteria().andCouponNumberEqualTo(couponNumber);
            List<AutoCoupon> coupons = autoCouponMapper.selectByExample(example);
            if (coupons != null && coupons.size() > 0){
                if (coupons.size() > 1){
                    log.warn("卡券{}出现重复记录", couponNumber);
                }
                // The first matching coupon is used even when duplicates exist.
                AutoCoupon autoCoupon = coupons.get(0);
                AutoCouponMbrExample autoCouponMbrExample = new AutoCouponMbrExample();
                autoCouponMbrExample.or().andMerchantIdEqualTo(command.getMerchantId()).andMemberIdEqualTo(command.getMemberId()).andCouponIdEqualTo(autoCoupon.getId());
                // Inserts only when the member has no record of this coupon under this merchant,
                // so repeat calls issue no second copy. The new record starts unused with a fresh
                // verify code.
                if(autoCouponMbrMapper.countByExample(autoCouponMbrExample) <=0L){
                    AutoCouponMbr autoCouponMbr = new AutoCouponMbr();
                    autoCouponMbr.setMemberId(command.getMemberId());
                    autoCouponMbr.setMerchantId(command.getMerchantId());
                    autoCouponMbr.setStatus(CouponMbrStatusEnum.NO_USED.value);
                    autoCouponMbr.setCouponId(autoCoupon.getId());
                    autoCouponMbr.setCode(MbrRandomUtils.generateMbrCouponVerifyCode());
                    autoCouponMbr.setCreateTime(new Date());
                    autoCouponMbr.setGetTime(new Date());
                    autoCouponMbrMapper.insert(autoCouponMbr);
                }
            }
        }

        if (StringUtils.isNotBlank(giftScore)){
            //只有会员还没有积分流水时才赠送积分
            if (scoreFlowInnerService.countMbrFlow(command.getMemberId()) > 0L){
                // Returning here still counts as success, because the coupon step above has
                // already run.
                return ResultUtils.success();
            }
            Long score ;
            boolean giftScoreSuccess = false ;
            // A non-numeric value ends the call with an error after any coupon was already issued.
            // For example, "abc" lands in the catch, while "50" adds 50 to the member's available
            // score.
            try {
                 score = Long.valueOf(giftScore);
                 giftScoreSuccess = mbrInnerService.plusAvailableScore(command.getMemberId(),score);
            }catch (NumberFormatException e){
                //记录错误日志
                log.error("赠送积分设置字符串错误：{}",giftScore,e);
                //返回信息
                return ResultUtils.error("", "会员卡设置GIFT_SCORE值错误：" + giftScore);
            }
            // Returning before the flow row is written leaves the member with no flow, so a later
            // call passes the flow check and tries the grant again.
            if (!giftScoreSuccess){
                log.error("积分赠送失败，可能是并发情况添加积分触发乐观锁");
                return ResultUtils.error("", "赠送积分失败，请联系系统管理员");
            }
            // Records the grant as a REGISTER_GIFT flow. The existence of this row is what makes
            // later calls skip the score gift.
            CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
            createScoreFlowCommand.setMemberId(command.getMemberId());
            createScoreFlowCommand.setMerchantId(command.getMerchantId());
            createScoreFlowCommand.setPostTradeBalance(score.intValue());
            createScoreFlowCommand.setRemark("积分兑换" +ScoreFlowEnum.REGISTER_GIFT.typeText+"获得"+giftScore);
            createScoreFlowCommand.setScore(Integer.valueOf(giftScore));
            createScoreFlowCommand.setType(ScoreFlowEnum.REGISTER_GIFT.type);
            scoreFlowInnerService.saveModify(createScoreFlowCommand);
        }
        return ResultUtils.success();
    }

    /**
     * Deletes every card of the member, enabled or not, with one primary-key delete per card.
     * Nothing happens when the member has no cards.
     */
    @Override
    public void delete(@PathVariable("memberId") Long memberId) throws BaseException {
        AutoMbrCardExample example = new AutoMbrCardExample();
        example.createCriteria().andMemberIdEqualTo(memberId);
        List<AutoMbrCard> mbrCards = autoMbrCardMapper.selectByExample(example);
        for(AutoMbrCard mbrCard :mbrCards){
            autoMbrCardMapper.deleteByPrimaryKey(mbrCard.getId());
        }
    }

    /**
     * 会员所属商户下该卡规格的储值说明
     */
    @Override
    public MbrCardSpecConfigDescDTO getStoreDesc(@PathVariable("cardSpecId") Long cardSpecId, @PathVariable("memberId") Long memberId) {
        // The spec config is read for the member's own merchant, and an unknown member throws
        // MbrException. Only STORED_DESC entries are copied, with the last one winning if several
        // match; with none, the description stays unset.
        AutoMbr mbr = mbrInnerService.get(memberId);
        if (mbr == null) {
            throw new MbrException("", "会员不存在!");
        }
        MbrCardSpecConfigDescDTO dto = new MbrCardSpecConfigDescDTO();
        mbrCardSpecConfigInnerService.get(mbr.getMerchantId(), cardSpecId).stream()
                .filter(e -> MbrCardSpecConfigEnum.STORED_DESC.key.equals(e.getKey())).forEach(e -> dto.setStoredDesc(e.getValue()));
        return dto;
    }

    /**
     * 开卡并发放领卡赠送（优惠券、积分）
     */
    @Override
    public Result activeMbrCard(@RequestBody ActiveCardCommand command) {
        // Builds a zero-balance card and calls save directly, so the duplicate-card check applies.
        // If save fails, its error result is returned and no gift is sent.
        CreateMbrCardCommand createMbrCardCommand = new CreateMbrCardCommand();
        createMbrCardCommand.setMemberId(command.getMemberId());
        createMbrCardCommand.setCardSpecId(command.getCardSpecId());
        createMbrCardCommand.setAvailableAmount(BigDecimal.ZERO);
        Result result = save(createMbrCardCommand);
        return result.isSuccess() ? getSendGift(command) : result;
    }

    /**
     * Unlike checkCardCanBuySkus, this takes the spec id and product ids directly and never loads
     * a card. An empty list answers false; otherwise every product needs a relation row for the
     * spec.
     */
    @Override
    public Result<Boolean> checkCardCanBuyPro(@RequestBody CheckCardCanBuyProCommand command) {
        if (command.getProIds().isEmpty()) {
            return ResultUtils.success(false);
        }
        List<AutoMbrCardSpecHasPro> rels = mbrCardSpecHasProInnerService.find(Arrays.asList(command.getMbrCardSpecId()), command.getProIds());
        return ResultUtils.success(rels.size() == command.getProIds().size());
    }

    @Override
    public MbrCardConfigDTO getCardConfig(@PathVariable("merchantId") Long merchantId) {
        MbrCardConfigDTO dto = new MbrCardConfigDTO();
        // Copies the merchant's member config onto the DTO by matching property names. Fields with
        // no counterpart keep their defaults.
        BeanUtils.copyProperties(mbrConfigService.find(merchantId).getData(), dto);
        return dto;
    }

    /**
     * Unlike refundSuccess, this passes a gift amount as well and returns the raw boolean instead
     * of a Result.
     */
    @Override
    public boolean plusBalance(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount,
                               @RequestParam("giftAmount") BigDecimal giftAmount) {
        return mbrCardInnerService.plusBalance(mbrCardId, amount, giftAmount);
    }

    @Override
    public void changeBalance(@RequestBody ChangeMbrCardBalanceCommand command) {
        mbrCardInnerService.changeBalance(command);
    }

    /**
     * Tops up the member's petrol and diesel cards by spec, skipping any zero amount, then returns
     * the member's cards after both updates. Example: petrol 100 and diesel 0 issue a single PLUS
     * change for the petrol card. Both amounts must be non-null, because signum is called on each.
     */
    @Override
    public List<MbrCardDTO> plusBalance2TargetMbr(@RequestParam("mbrId") Long mbrId,
                                                  @RequestParam("petrolAmount") BigDecimal petrolAmount,
                                                  @RequestParam("diseslAmount") BigDecimal diseslAmount) {
        if (petrolAmount.signum() != 0) {
            mbrCardInnerService.changeBalance(new ChangeMbrCardBalanceCommand(CalcTypeEnum.PLUS, petrolAmount, null, mbrId, MbrCardSpecEnum.PETROLCARD));
        }
        if (diseslAmount.signum() != 0) {
            mbrCardInnerService.changeBalance(new ChangeMbrCardBalanceCommand(CalcTypeEnum.PLUS, diseslAmount, null, mbrId, MbrCardSpecEnum.DIESELSCARD));
        }
        return mbrCardInnerService.findMbrCard(mbrId);
    }

    /**
     * 商户（可限定会员）汽油卡、柴油卡余额合计
     */
    @Override
    public MbrCardTotalBalanceDTO findCardBalance(@RequestBody FindCardBalanceCondition condition) {
        // Sums availableAmount over the merchant's cards, optionally narrowed to one spec and to
        // the listed member ids; a null id list means every member. Cards of other specs count
        // toward neither total. Example: petrol cards of 30 and 20 and a diesel card of 5 give
        // totals of 50 and 5. The DTO's totals must start non-null, because add is called on them.
        MbrCardTotalBalanceDTO dto = new MbrCardTotalBalanceDTO();
        mbrCardInnerService.findMbrCardsBySpec(condition.getMerchantId(), condition.getCardSpecId(), null).stream()
                .filter(c -> condition.getMbrIds() == null || condition.getMbrIds().contains(c.getMemberId())).forEach(c -> {
            // Spec ids are compared as primitive longs against the enum values.
            if (MbrCardSpecEnum.PETROLCARD.value.longValue() == c.getSpecId()) {
                dto.setPetrolCardBalance(dto.getPetrolCardBalance().add(c.getAvailableAmount()));
            } else if (MbrCardSpecEnum.DIESELSCARD.value.longValue() == c.getSpecId()) {
                dto.setDieselsCardBalance(dto.getDieselsCardBalance().add(c.getAvailableAmount()));
            }
        });
        return dto;
    }
}
