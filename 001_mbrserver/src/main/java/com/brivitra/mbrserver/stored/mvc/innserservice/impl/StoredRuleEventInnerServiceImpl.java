/*
 * Turns payment and refund events for member stored-value cards into stored-value flow records.
 * For recharges it also credits the card and applies the recharge rule's gift of money, a coupon
 * or score points. Both public entry points run in one transaction that rolls back on any
 * exception. They skip duplicate events by looking for an existing flow with the same order id or
 * refund number. Each recharge path writes the base recharge flow first and then changes balances.
 * It sends a member notification through RocketMQ last, inside try/catch blocks, so a failed
 * notification is printed and leaves the balance and flow changes in place.
 */
package com.brivitra.mbrserver.stored.mvc.innserservice.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.component.UrlComponent;
import com.brivitra.dream.common.enums.CouponMbrStatusEnum;
import com.brivitra.dream.common.enums.GiftTypeEnum;
import com.brivitra.dream.common.enums.MbrMsgEnum;
import com.brivitra.dream.common.enums.OrderTypeEnum;
import com.brivitra.dream.common.enums.PayEntryEnum;
import com.brivitra.dream.common.enums.RechargeRuleEnum;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.dream.common.enums.WxMsgTemplateEnum;
import com.brivitra.dream.common.mqevent.MqMbrMsgEvent;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.mqevent.MqRefundEvent;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrMsgBody;
import com.brivitra.dream.common.mqevent.mbrmsg.RechargeCustom;
import com.brivitra.dream.common.mqevent.mbrmsg.RechargeGiftMoney;
import com.brivitra.dream.common.mqevent.mbrmsg.RechargeGiftScore;
import com.brivitra.dream.common.utils.StrUtils;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.base.feignClient.MerServiceClient;
import com.brivitra.mbrserver.coupon.mvc.dal.mapper.CouponDalMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredFlowMapper;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredRechargeRuleMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredRechargeRule;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredFlowInnerService;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredRuleEventInnerService;
import com.brivitra.merchantserver.api.merchant.mvc.service.dto.MerInfoDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean; all collaborators are field-injected, and the class keeps no state of its
 * own between calls.
 */
@Service
public class StoredRuleEventInnerServiceImpl implements StoredRuleEventInnerService {

    private static final Logger log = LoggerFactory.getLogger(StoredRuleEventInnerServiceImpl.class);

    @Autowired
    private AutoStoredRechargeRuleMapper autoStoredRechargeRuleMapper;

    @Autowired
    private AutoStoredFlowMapper autoStoredFlowMapper;

    @Autowired
    private AutoMbrMapper autoMbrMapper;

    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;

    @Autowired
    private AutoCouponMapper autoCouponMapper;

    @Autowired
    private CouponDalMapper couponDalMapper;

    @Autowired
    private MbrCardInnerService mbrCardInnerService;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Autowired
    private StoredFlowInnerService storedFlowInnerService;

    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;

    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;

    @Autowired
    private MerServiceClient merServiceClient;

    /**
     * Used only by sendMQ to publish member-message events asynchronously.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Builds the stored-flow detail link carried in member messages.
     */
    @Autowired
    private UrlComponent urlComponent;


    /**
     * Entry point for a pay-success event, and the work commits or rolls back as a unit. An event
     * with no order type or no card id is logged and ignored. Only RECHARGE and CONSUMER orders
     * lead to writes; any other recognised type is only logged. Redelivery of the same event is
     * harmless because each branch first checks for an existing flow of its type for the order.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void paySuccess(MqPaySuccessEvent event) {
        if (event.getOrderType() == null) {
            log.info("该笔订单的订单类型为空,充值规则业务不处理");
            return;
        }
        if (event.getMbrCardId() == null) {
            log.info("该笔订单的会员卡ID为空,充值规则业务不处理");
            return;
        }
        switch (OrderTypeEnum.get(event.getOrderType())){
            case RECHARGE:{
                // A recharge with no rule id is dropped before any flow is written, so the balance
                // is not credited either.
                if (event.getStoredRechargeRuleId() == null) {
                    log.info("充值规则ID为空");
                    return;
                }

                // An existing RECHARGE flow for this order means the event was already handled.
                // Returning here keeps the card from being credited twice.
                AutoStoredFlow validFlow = storedFlowInnerService.getStoreFlowByOrderId(event.getOrderId(), StoredFlowEnum.RECHARGE);
                if (validFlow != null) {
                    log.info("该笔订单的充值流水记录不为空，已处理该笔订单的充值规则支付事件：{}", JSON.toJSONString(validFlow));
                    return;
                }
                // processRecharge reads the card, writes the base flow, credits the balance,
                // applies any gift and sends the message.
                processRecharge(event);
            }break;

            case CONSUMER: {
                //检查该笔会员卡消费订单是否处理
                AutoStoredFlow autoStoredFlow = storedFlowInnerService.getStoreFlowByOrderId(event.getOrderId(), StoredFlowEnum.CARD_CONSUMER);
                if (autoStoredFlow != null) {
                    log.info("该笔会员卡消费订单已经处理，不可重复处理:{}", JSON.toJSONString(autoStoredFlow));
                    return;
                }
                processMbrcardConsumer(event);
            }break;

            default:
                log.info("不能识别的订单类型:{}", event.getOrderType());
                break;
        }
    }

    /**
     * Handles refunds only for orders paid from the member card. It writes a single REFUND flow
     * and does not change the card balance itself. Duplicates are detected by refund number, which
     * lets several partial refunds of one order each get their own flow.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void refundSuccess(MqRefundEvent event) {
        if (!Objects.equals(PayEntryEnum.MBR_CARD, event.getPayEntry())) {
            return;
        }
        //检查该退款订单是否处理
        AutoStoredFlow autoStoredFlow = storedFlowInnerService.getStoreFlowByRefundNumber(event.getOrderRefundNumber(), StoredFlowEnum.REFUND);
        if (autoStoredFlow != null) {
            log.info("该笔会员卡消费订单已经处理，不可重复处理:{}", JSON.toJSONString(autoStoredFlow));
            return;
        }
        // This null check comes after the duplicate check, so an event with no card id still costs
        // one lookup before it is ignored.
        if (event.getMbrCardId() == null) {
            log.info("会员卡ID为空，该笔订单充值卡消费订单");
            return;
        }
        MbrCardDTO mbrCardDTO = mbrCardInnerService.getCardByCardId(event.getMbrCardId());
        if (mbrCardDTO == null) {
            log.info("未查询到该会员的会员卡");
            return;
        }
        AutoStoredFlow flow = new AutoStoredFlow();
        flow.setCreateTime(new Date());
        flow.setMemberId(event.getMbrId());
        flow.setMerchantId(event.getMerchantId());
        flow.setAmount(event.getRefundAmount());
        // The post-trading balance is the card's available amount as read now. No refund amount is
        // added here.
        flow.setPostTradingBalance(mbrCardDTO.getAvailableAmount());
        flow.setMbrCardId(event.getMbrCardId());
        flow.setOrderId(event.getOrderId());
        // The refund number is stored so getStoreFlowByRefundNumber can find this flow if the
        // event arrives again.
        flow.setRefundNumber(event.getOrderRefundNumber());
        flow.setRemark("会员卡消费订单退款退回" + event.getRefundAmount());
        flow.setType(StoredFlowEnum.REFUND.value);
        autoStoredFlowMapper.insertSelective(flow);
    }

    /**
     * 会员卡消费
     * @param event
     */
    private void processMbrcardConsumer(MqPaySuccessEvent event) {
        // The card is read but not changed here. The flow records the consumed amount against the
        // card's current available amount.
        MbrCardDTO mbrCardDTO = mbrCardInnerService.getCardByCardId(event.getMbrCardId());
        AutoStoredFlow flow = new AutoStoredFlow();
        flow.setCreateTime(new Date());
        flow.setMemberId(event.getMbrId());
        flow.setMerchantId(event.getMerchantId());
        flow.setAmount(event.getRealPayAmount());
        flow.setPostTradingBalance(mbrCardDTO.getAvailableAmount());
        flow.setMbrCardId(event.getMbrCardId());
        flow.setOrderId(event.getOrderId());
        flow.setRemark("会员卡消费" + event.getRealPayAmount());
        flow.setType(StoredFlowEnum.CARD_CONSUMER.value);
        autoStoredFlowMapper.insertSelective(flow);
    }

    /**
     * 充值规则处理
     * @param event
     */
    private void processRecharge(MqPaySuccessEvent event) {
        // Picks the rule kind. A positive rule id means NORMAL, a stored rule loaded below. A rule
        // id of zero or less is accepted only if it equals the CUSTOM marker; any other value,
        // such as 0 or -3 when neither is the marker, returns without writing anything.
        RechargeRuleEnum rechargeRuleEnum = RechargeRuleEnum.NORMAL;
        if (event.getStoredRechargeRuleId() <= 0) {
            if (RechargeRuleEnum.CUSTOM.value != event.getStoredRechargeRuleId()) {
                return;
            }
            rechargeRuleEnum = RechargeRuleEnum.CUSTOM;
        }

        // This snapshot is taken before plusBalance runs, so later balance figures are computed as
        // this amount plus what was paid, not read back from the card.
        MbrCardDTO mbrCard = mbrCardInnerService.getCardByCardId(event.getMbrCardId());

        //记录充值流水
        AutoStoredFlow baseFlow = new AutoStoredFlow();
        baseFlow.setCreateTime(new Date());
        baseFlow.setMemberId(event.getMbrId());
        baseFlow.setMerchantId(event.getMerchantId());
        baseFlow.setAmount(event.getRealPayAmount());
        // Example: available 100.00 and paid 50.00 give a post-trading balance of 150.00. The
        // gift-money flow builds on this value.
        baseFlow.setPostTradingBalance(mbrCard.getAvailableAmount().add(event.getRealPayAmount()));
        baseFlow.setMbrCardId(event.getMbrCardId());
        baseFlow.setOrderId(event.getOrderId());
        baseFlow.setRemark("充值" + event.getRealPayAmount());
        baseFlow.setType(StoredFlowEnum.RECHARGE.value);
        // Written before any gift handling and before the balance is credited. The same baseFlow
        // is passed to every message sender, which builds the detail URL from its id.
        autoStoredFlowMapper.insertSelective(baseFlow);

        // A custom amount credits only the paid sum with no gift. It reuses the gift-score message
        // template with a gift of 0 and the member's current score balance.
        if (rechargeRuleEnum == RechargeRuleEnum.CUSTOM) {
            mbrCardInnerService.plusBalance(mbrCard.getCardId(), event.getRealPayAmount(), null);
            try {
                AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(event.getMbrId());
                WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.RECHARGE_GIFT_SCORE);
                RechargeGiftScore rechargeGiftScore = RechargeGiftScore.builder()
                        .mbrCardNO(StrUtils.decryptedText(autoMbr.getMobile()))
                        .rechargeAmount(event.getRealPayAmount())
                        .rechargeTime(event.getPayTime())
                        .giftScore(0L)
                        .scoreBalance(autoMbr.getAvailableScore())
                        .first(msgTemplate.defaultFirst)
                        .remark(msgTemplate.defaultRemark)
                        .build();
                // The block is wrapped in try/catch so a failure to load the member, decrypt the
                // mobile number or send the message does not roll back the credit and flow above.
                sendMbrMsgMq(event, baseFlow, MbrMsgEnum.RECHARGE_GIFT_SCORE, rechargeGiftScore);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (rechargeRuleEnum == RechargeRuleEnum.NORMAL) {
            // The rule is looked up by the event's rule id. Each gift-type branch credits the
            // balance itself, so a rule whose gift type falls to the default branch leaves only
            // the base flow with no balance credit.
            AutoStoredRechargeRule rechargeRule = autoStoredRechargeRuleMapper.selectByPrimaryKey(event.getStoredRechargeRuleId());

            GiftTypeEnum giftTypeEnum = GiftTypeEnum.get(rechargeRule.getGiftType());
            switch (giftTypeEnum) {
                case RECHARGE:{
                    rechargeGiftMoney(event, mbrCard, baseFlow, rechargeRule);
                }break;

                case COUPON:{
                    rechargeGiftCoupon(event, mbrCard, baseFlow, rechargeRule);
                }break;

                case SCORE:{
                    rechargeGiftScore(event, mbrCard, baseFlow, rechargeRule);
                }break;

                default:log.info("不能识别的赠送类型");break;
            }
        }
    }

    /**
     * The rule's gift content is read as a whole number of score points. A non-numeric value
     * throws before any change here, and the exception rolls back the whole transaction, including
     * the base flow. After crediting the card, the points are added to the member. The member row
     * is then read again so the score flow and the message carry the balance after the addition,
     * for example 100 points before plus a gift of 20 gives 120.
     */
    private void rechargeGiftScore(MqPaySuccessEvent event, MbrCardDTO mbrCard, AutoStoredFlow baseFlow, AutoStoredRechargeRule rechargeRule){
        Integer giftScore = Integer.valueOf(rechargeRule.getGiftContent());
        //修改会员余额信息
        mbrCardInnerService.plusBalance(mbrCard.getCardId(), event.getRealPayAmount(), null);

        //增加积分、流水
        mbrInnerService.plusAvailableScore(mbrCard.getMemberId(), giftScore.longValue());
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(event.getMbrId());
        CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
        createScoreFlowCommand.setType(ScoreFlowEnum.RECHARGE_GIFT.type);
        createScoreFlowCommand.setScore(giftScore);
        createScoreFlowCommand.setRemark("充值赠送" + rechargeRule.getGiftContent());
        createScoreFlowCommand.setPostTradeBalance(autoMbr.getAvailableScore().intValue());
        createScoreFlowCommand.setMerchantId(event.getMerchantId());
        createScoreFlowCommand.setOrderId(event.getOrderId());
        createScoreFlowCommand.setMemberId(autoMbr.getId());
        // The score flow is saved outside the try block, so a failure here rolls back the balance
        // credit, the score change and the base flow together.
        scoreFlowInnerService.saveModify(createScoreFlowCommand);
        try {
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.RECHARGE_GIFT_SCORE);
            RechargeGiftScore rechargeGiftScore = RechargeGiftScore.builder()
                    .mbrCardNO(StrUtils.decryptedText(autoMbr.getMobile()))
                    .rechargeAmount(event.getRealPayAmount())
                    .rechargeTime(event.getPayTime())
                    .giftScore(giftScore.longValue())
                    .scoreBalance(autoMbr.getAvailableScore())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark)
                    .build();
            // Only message building and sending are guarded. An exception here is printed and the
            // score gift stays.
            sendMbrMsgMq(event, baseFlow, MbrMsgEnum.RECHARGE_GIFT_SCORE, rechargeGiftScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理充值赠送优惠券
     * @param event
     * @param mbrCard
     * @param baseFlow
     * @param rechargeRule
     */
    private void rechargeGiftCoupon(MqPaySuccessEvent event, MbrCardDTO mbrCard, AutoStoredFlow baseFlow, AutoStoredRechargeRule rechargeRule){
        //修改会员余额信息
        mbrCardInnerService.plusBalance(mbrCard.getCardId(), event.getRealPayAmount(), null);
        //优惠券处理
        try {
            // The gift content is read as a coupon id. The member is given one unused coupon with
            // a freshly generated verification code, tied to this order.
            AutoCouponMbr autoCouponMbr = new AutoCouponMbr();
            autoCouponMbr.setOrderId(event.getOrderId());
            autoCouponMbr.setGetTime(new Date());
            autoCouponMbr.setStatus(CouponMbrStatusEnum.NO_USED.value);
            autoCouponMbr.setCode(MbrRandomUtils.generateMbrCouponVerifyCode());
            autoCouponMbr.setCreateTime(new Date());
            autoCouponMbr.setMerchantId(event.getMerchantId());
            autoCouponMbr.setCouponId(Long.valueOf(rechargeRule.getGiftContent()));
            autoCouponMbr.setMemberId(event.getMbrId());
            autoCouponMbrMapper.insertSelective(autoCouponMbr);
            AutoCoupon autoCoupon = autoCouponMapper.selectByPrimaryKey(Long.valueOf(rechargeRule.getGiftContent()));
            // The coupon's opNum is passed as 0 when it is null. Only NumberFormatException is
            // caught in this block, so a missing coupon row or a failed insert or update
            // propagates and rolls back the recharge.
            couponDalMapper.updateCouponInventory(autoCoupon.getId(), 1, autoCoupon.getOpNum() == null ? 0 : autoCoupon.getOpNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(event.getMbrId());
            // The merchant name is only for the message text. When no merchant data comes back,
            // "-" is shown instead.
            Result<MerInfoDTO> merResult = merServiceClient.getInfo(event.getMerchantId());
            MerInfoDTO merInfoDTO = ResultUtils.extractData(merResult, true);
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.RECHARGE_CUSTOM);
            RechargeCustom rechargeCustom = RechargeCustom.builder()
                    .balance(mbrCard.getAvailableAmount().add(event.getRealPayAmount()))
                    .mbrCardNO(StrUtils.decryptedText(autoMbr.getMobile()))
                    .merchantName(merInfoDTO == null ? "-" : merInfoDTO.getName())
                    .rechargeAmount(event.getRealPayAmount())
                    .rechargeTime(event.getPayTime())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark)
                    .build();
            sendMbrMsgMq(event, baseFlow, MbrMsgEnum.RECHARGE_CUSTOM, rechargeCustom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理充值赠送金额
     * @param event
     * @param mbrCard
     * @param baseFlow
     * @param rechargeRule
     */
    private void rechargeGiftMoney(MqPaySuccessEvent event, MbrCardDTO mbrCard, AutoStoredFlow baseFlow, AutoStoredRechargeRule rechargeRule){
        // The gift content is read as a money amount, and the paid and gift amounts are credited
        // in one plusBalance call. A non-numeric value throws before the credit and rolls back the
        // base flow.
        BigDecimal giftAmount = new BigDecimal(rechargeRule.getGiftContent());
        mbrCardInnerService.plusBalance(mbrCard.getCardId(), event.getRealPayAmount(), giftAmount);
        //记录充值赠送流水
        AutoStoredFlow giftFlow = new AutoStoredFlow();
        giftFlow.setCreateTime(new Date());
        giftFlow.setMemberId(event.getMbrId());
        giftFlow.setMerchantId(event.getMerchantId());
        giftFlow.setAmount(new BigDecimal(rechargeRule.getGiftContent()));
        // Chains from the base flow. Example: base post-trading balance 150.00 plus a gift of
        // 10.00 gives 160.00, so the two flows show the balance step by step.
        giftFlow.setPostTradingBalance(baseFlow.getPostTradingBalance().add(giftFlow.getAmount()));
        giftFlow.setMbrCardId(event.getMbrCardId());
        giftFlow.setOrderId(event.getOrderId());
        giftFlow.setRemark("充值赠送" + rechargeRule.getGiftContent());
        giftFlow.setType(StoredFlowEnum.RECHARGE_GIFT.value);
        autoStoredFlowMapper.insertSelective(giftFlow);
        try {
            AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(event.getMbrId());
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.RECHARGE_GIFT_MONEY);
            RechargeGiftMoney rechargeGiftMoney = RechargeGiftMoney.builder()
                    .balance(mbrCard.getAvailableAmount().add(event.getRealPayAmount().add(giftAmount)))
                    .mbrCardNO(StrUtils.decryptedText(autoMbr.getMobile()))
                    .giftAmount(giftAmount)
                    .rechargeAmount(event.getRealPayAmount())
                    .rechargeTime(event.getPayTime())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark)
                    .build();
            // The detail link points at the base recharge flow, not the gift flow.
            sendMbrMsgMq(event, baseFlow, MbrMsgEnum.RECHARGE_GIFT_MONEY, rechargeGiftMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing if the member has no identity under this merchant, or if the first identity's
     * openId is blank. Only that first identity is used, even when several exist. The order number
     * goes into the RocketMQ KEYS header so the message can be found by order.
     */
    private void sendMbrMsgMq(MqPaySuccessEvent event, AutoStoredFlow baseFlow, MbrMsgEnum mbrMsgEnum, MbrMsgBody mbrMsgBody) {
        Long merchantId = event.getMerchantId();
        List<AutoMbrIdentity> mbrIdentityList = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, event.getMbrId());
        if (mbrIdentityList.isEmpty()) {
            return;
        }
        String openId = mbrIdentityList.get(0).getOpenId();

        if (StringUtils.isBlank(openId)) {
            return;
        }
        MqMbrMsgEvent<MbrMsgBody> mqMbrMsgEvent = MqMbrMsgEvent.<MbrMsgBody>builder().merchantId(merchantId).openid(openId)
                .url(urlComponent.cStoredFlowDetailUrl(baseFlow.getId(),merchantId))
                .msgType(mbrMsgEnum)
                .mbrMsgBody(mbrMsgBody)
                .build();

        Message<MqMbrMsgEvent<MbrMsgBody>> message = MessageBuilder
                .withPayload(mqMbrMsgEvent)
                .setHeader("KEYS", event.getOrderNumber())
                .build();
        sendMQ(message);
    }

    /**
     * Sends to topic DREAM_ONE_TOPIC with tag MBR_MSG_TAG, written as "topic:tag". Because the
     * send is asynchronous, the callback can run after this method and its transaction have
     * finished. A broker failure is therefore only logged and never affects the stored data.
     */
    private void sendMQ(Message<MqMbrMsgEvent<MbrMsgBody>> message) {
        try {
            rocketMQTemplate.asyncSend("DREAM_ONE_TOPIC:MBR_MSG_TAG", message, new SendCallback() {
                @Override
                public void onSuccess(SendResult sendResult) {
                }

                @Override
                public void onException(Throwable e) {
                    log.error("发送MQ事件失败,消息:{}", JSON.toJSONString(message));
                    log.error("异常:", e);
                }
            });
        } catch (Exception e) {
            // Errors thrown while starting the send are caught as well, so callers are never
            // interrupted by messaging.
            e.printStackTrace();
        }
    }
}
