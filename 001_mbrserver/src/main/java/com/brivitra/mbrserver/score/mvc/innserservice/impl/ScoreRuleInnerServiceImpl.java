/*
 * Awards member points when a payment succeeds and takes them back on a full refund, then queues a
 * member notification for each case. onPaySuccess maps the ordered SKUs to point rules through the
 * rule-SKU links. It then calls processGiftScore, which adds points for each qualifying rule and
 * writes one CONSUMER_GIFT flow per rule. onRefundSuccess adds up those gift flows for the order,
 * subtracts the total and writes one REFUND_SUBTRACT flow keyed by the refund id. Both paths use
 * the existing flow records as their idempotency check. Their message builders end in sendMQ,
 * which sends asynchronously and only logs failures.
 */
package com.brivitra.mbrserver.score.mvc.innserservice.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.component.UrlComponent;
import com.brivitra.dream.common.enums.MbrMsgEnum;
import com.brivitra.dream.common.enums.OrderStatusEnum;
import com.brivitra.dream.common.enums.PayEntryEnum;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.dream.common.enums.WxMsgTemplateEnum;
import com.brivitra.dream.common.mqevent.MqMbrMsgEvent;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.mqevent.MqRefundEvent;
import com.brivitra.dream.common.mqevent.mbrmsg.ConsumerMbrcard;
import com.brivitra.dream.common.mqevent.mbrmsg.ConsumerOther;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrMsgBody;
import com.brivitra.dream.common.mqevent.mbrmsg.RefundMbrcard;
import com.brivitra.dream.common.mqevent.mbrmsg.RefundOther;
import com.brivitra.dream.common.utils.StrUtils;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecConfigEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreRuleCondition;
import com.brivitra.mbrserver.api.score.mvc.service.condition.GetMbrScoreFlowCondition;
import com.brivitra.mbrserver.base.feignClient.MerServiceClient;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecConfigInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreRuleMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRule;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleExample;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRuleHasSku;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleHasSkuInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleInnerService;
import com.brivitra.merchantserver.api.merchant.mvc.service.dto.MerInfoDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.google.common.base.Supplier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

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
import org.springframework.util.CollectionUtils;

@Service
public class ScoreRuleInnerServiceImpl implements ScoreRuleInnerService {

    private static final Logger log = LoggerFactory.getLogger(ScoreRuleInnerServiceImpl.class);

    @Autowired
    private AutoScoreRuleMapper autoScoreRuleMapper;

    @Autowired
    private ScoreRuleHasSkuInnerService scoreRuleHasSkuInnerService;

    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;

    @Autowired
    private MbrCardInnerService mbrCardInnerService;

    @Autowired
    private MbrCardSpecConfigInnerService mbrCardSpecConfigInnerService;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;

    @Autowired
    private MerServiceClient merServiceClient;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    @Autowired
    private UrlComponent urlComponent;

    /**
     * Filters on merchant and card spec and returns the first row, or null when nothing matches.
     * If several rows match, which one comes first depends on the mapper's query order.
     */
    @Override
    public AutoScoreRule getScoreRule(FindMbrScoreRuleCondition findMbrScoreRuleCondition) {
        AutoScoreRuleExample autoScoreRuleExample = new AutoScoreRuleExample();
        AutoScoreRuleExample.Criteria criteria = autoScoreRuleExample.createCriteria();
        criteria.andMerchantIdEqualTo(findMbrScoreRuleCondition.getMerchantId());
        criteria.andCardSpecIdEqualTo(findMbrScoreRuleCondition.getCardSpecId());
        List<AutoScoreRule> autoScoreRules = autoScoreRuleMapper.selectByExample(autoScoreRuleExample);
        return autoScoreRules != null && !autoScoreRules.isEmpty() ? autoScoreRules.get(0) : null;
    }

    @Override
    public List<AutoScoreRule> getByIds(List<Long> ids) {
        AutoScoreRuleExample example = new AutoScoreRuleExample();
        // An SQL IN returns each matching row once, so repeated ids in the list do not repeat
        // rules in the result.
        example.or().andIdIn(ids);
        return autoScoreRuleMapper.selectByExample(example);
    }

    /**
     * Any exception rolls back the point change and the flow rows written in this call.
     * Notification errors are caught further down, so they never trigger this rollback.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void onPaySuccess(MqPaySuccessEvent event) {
        // The order counts as processed once any CONSUMER_GIFT flow exists for its order id. An
        // order that earned no points leaves no flow, so a redelivered event runs the whole path
        // again.
        Supplier<Boolean> isProcessed = () -> {
            GetMbrScoreFlowCondition condition = new GetMbrScoreFlowCondition();
            condition.setType(ScoreFlowEnum.CONSUMER_GIFT.type);
            condition.setOrderId(event.getOrderId());
            AutoScoreFlow autoScoreFlow = scoreFlowInnerService.get(condition);
            return autoScoreFlow != null ;
        };

        //已经处理过了，幂等lock mutex
        if (isProcessed.get()) {
            return;
        }
        //未登录用户（无会员ID），直接返回
        if (event.getMbrId() == null) {
            return;
        }

        List<MqPaySuccessEvent.OrderSkuItem> orderSkuItems = event.getOrderSkuItems();
        if (CollectionUtils.isEmpty(orderSkuItems)) {
            return;
        }

        //会员信息不存在（理论不存在），不处理了
        AutoMbr mbr = mbrInnerService.get(event.getMbrId());
        if (mbr == null) {
            log.warn("支付订单记录的会员ID对应的会员不存在，无法累计积分。订单信息={}", JSON.toJSONString(event));
            return;
        }

        //支付会员卡，会员卡不存在
        MbrCardDTO mbrCardDTO = null;
        // The card is looked up only for card payments. For any other pay entry mbrCardDTO stays
        // null, and the card-spec switch check below is then skipped.
        if (event.getPayEntry() == PayEntryEnum.MBR_CARD) {
            mbrCardDTO = mbrCardInnerService.getCardByCardId(event.getMbrCardId());
            if (mbrCardDTO == null) {
                log.warn("支付订单记录的会员卡ID对应的会员卡不存在，无法累计积分。订单信息={}", JSON.toJSONString(event));
                return;
            }
        }

        // One id per order line, so a SKU that appears on two lines shows up twice. The link
        // lookup receives these ids as they are.
        List<Long> skuIds = orderSkuItems.stream().map(MqPaySuccessEvent.OrderSkuItem::getProSkuId).collect(Collectors.toList());
        List<AutoScoreRuleHasSku> autoScoreRuleHasSkus = scoreRuleHasSkuInnerService.findBySkuIds(skuIds);
        if (autoScoreRuleHasSkus.isEmpty()) {
            //会员卡支付的消费提醒（未赠送积分）
            if(event.getPayEntry() == PayEntryEnum.MBR_CARD){
                // A null flow makes the message carry zero gift points and the index page url.
                AutoMbr newMbr = mbrInnerService.get(event.getMbrId());
                sendConsumerGiftScoreMsg(event,mbrCardDTO,newMbr,null);
            }
            //没设置赠送积分规则的商品，直接返回，不添加积分
            return;
        }

        //下单商品存在对应的商品积分规则，进行积分累计

        //按积分规则ID分组商品ID
        HashMap<Long,List<Long>> scoreRuleAndSkusMap = autoScoreRuleHasSkus.stream().collect(Collectors.groupingBy(AutoScoreRuleHasSku::getScoreRuleId,HashMap::new, Collectors.mapping( AutoScoreRuleHasSku::getSkuId, Collectors.toList()) ));
        List<Long> scoreRuleIds = autoScoreRuleHasSkus.stream().map(AutoScoreRuleHasSku::getScoreRuleId).collect(Collectors.toList());
        List<AutoScoreRule> autoScoreRules = getByIds(scoreRuleIds);
        // Points are given only if the rules still load and the payment either was not by card or
        // the card's spec has the stored-pay switch turned on. Otherwise card payments fall
        // through to a zero-point message.
        if (!autoScoreRules.isEmpty() && (mbrCardDTO == null || canCountScore(event.getMerchantId(),mbrCardDTO.getSpecId()))) {
            processGiftScore(event, orderSkuItems, scoreRuleAndSkusMap, mbrCardDTO, autoScoreRules);
        }else{
            //会员卡支付的消费提醒（未赠送积分）
            if(event.getPayEntry() == PayEntryEnum.MBR_CARD){
                AutoMbr newMbr = mbrInnerService.get(event.getMbrId());
                sendConsumerGiftScoreMsg(event,mbrCardDTO,newMbr,null);
            }
        }
    }

    /**
     * Each rule is handled on its own. Its amount is compared with the rule's threshold, and a
     * qualifying rule produces a point increase, a flow record and a message.
     */
    private void processGiftScore(MqPaySuccessEvent event,  List<MqPaySuccessEvent.OrderSkuItem> orderSkuItems, HashMap<Long, List<Long>> scoreRuleAndSkusMap, MbrCardDTO mbrCardDTO, List<AutoScoreRule> autoScoreRules) {
        autoScoreRules.stream().forEach(e -> {
            //积分规则满多少钱起赠
            BigDecimal limit = e.getAmount();
            //该积分规则下的商品ID
            List<Long> skus = scoreRuleAndSkusMap.get(e.getId());
            if(skus != null){
                BigDecimal amount = BigDecimal.ZERO;
                // 只有一个商品的情况 取实际支付金额
                if(orderSkuItems.size() == 1){
                    amount = event.getRealPayAmount();
                }else{
                    // 多个订单商品，累计该规则下商品的 (原价 - 优惠) * 数量
                    amount = orderSkuItems.stream().
                            filter(sku->{
                                return skus.contains(sku.getProSkuId());
                            }).map(sku->{
                                return sku.getQuantity().multiply(sku.getOriginalPrice().subtract(sku.getDiscountPrice()));
                            }).reduce(BigDecimal.ZERO,BigDecimal::add);
                    // Only the multi-line sum is rounded, to one decimal half-up. For example,
                    // 12.345 becomes 12.3.
                    amount = amount.setScale(1, BigDecimal.ROUND_HALF_UP);
                }

                // 达到起赠金额
                if(amount.compareTo(limit) >= 0){
                    //积分取整数
                    int rewardScore = amount.divide(limit,8, BigDecimal.ROUND_HALF_UP).intValue()*e.getScore();

                    // This is zero when the rule's point value is zero, and then nothing is
                    // written.
                    if(rewardScore > 0){
                        //累计积分
                        boolean result = mbrInnerService.plusAvailableScore(event.getMbrId(),(long) rewardScore);
                        // The return leaves only this lambda call, so a failed increase skips this
                        // rule while the remaining rules are still processed.
                        if(!result){
                            log.warn("支付后累计积分,增加会员积分失败!event:{}",JSON.toJSONString(event));
                            return;
                        }
                        // The member is read again so the flow records the balance after the
                        // increase.
                        AutoMbr newMbr = mbrInnerService.get(event.getMbrId());
                        //积分流水
                        CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
                        createScoreFlowCommand.setMemberId(event.getMbrId());
                        createScoreFlowCommand.setMerchantId(event.getMerchantId());
                        createScoreFlowCommand.setScoreRuleId(e.getId());
                        createScoreFlowCommand.setOrderId(event.getOrderId());
                        createScoreFlowCommand.setPostTradeBalance(newMbr.getAvailableScore().intValue());
                        createScoreFlowCommand.setScore(rewardScore);
                        createScoreFlowCommand.setType(ScoreFlowEnum.CONSUMER_GIFT.type);
                        // The saved flow is passed on so that the message can link to its detail
                        // page.
                        AutoScoreFlow autoScoreFlow = scoreFlowInnerService.saveModify(createScoreFlowCommand);

                        //消费赠送积分提醒
                        try {
                            // One message goes out per rewarded rule. A failure here is swallowed,
                            // so it neither stops later rules nor rolls back the points.
                            sendConsumerGiftScoreMsg(event,mbrCardDTO,newMbr,autoScoreFlow);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送消息：会员消费赠送提醒
     * @param event 支付成功的mq event
     * @param mbrCardDTO 会员卡dto，如果存在的话
     * @param newMbr 因赠送积分有变动的最新会员信息数据
     * @param autoScoreFlow 因积分有变动的积分流水数据，如果没有赠送积分，传null
     */
    private void sendConsumerGiftScoreMsg(MqPaySuccessEvent event, MbrCardDTO mbrCardDTO, AutoMbr newMbr, AutoScoreFlow autoScoreFlow) {
        log.info("发送MQ消息-会员用户业务消息-消费累计积分,{}",JSON.toJSONString(event));
        Long merchantId = event.getMerchantId();
        // Only the first identity's openid is used. With no identity or a blank openid, no message
        // is sent.
        List<AutoMbrIdentity> mbrIdentityList = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, newMbr.getId());
        if(mbrIdentityList.isEmpty()){
            return;
        }
        String openId = mbrIdentityList.get(0).getOpenId();
        if(StringUtils.isBlank(openId)){
            return;
        }

        // Without a flow, the link points to the merchant index page. With a flow, it points to
        // that flow's detail page.
        String url = autoScoreFlow == null ? urlComponent.cIndexUrl(merchantId) : urlComponent.cScoreFlowDetaillUrl(autoScoreFlow.getId(), merchantId);
        MqMbrMsgEvent.MqMbrMsgEventBuilder<MbrMsgBody> msgEventBuilder = MqMbrMsgEvent.builder().merchantId(merchantId).openid(openId).url(url);
        if(event.getPayEntry() == PayEntryEnum.MBR_CARD){
            //会员卡支付消息
            msgEventBuilder.msgType(MbrMsgEnum.CONSUMER_MBRCARD);
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.CONSUMER_MBRCARD);
            //商户Name
            Result<MerInfoDTO> merResult = merServiceClient.getInfo(merchantId);
            MerInfoDTO merInfoDTO = ResultUtils.extractData(merResult,true);
            // The decrypted mobile number goes into the card-number field. The gift points are
            // zero when no flow was passed.
            ConsumerMbrcard consumerMbrcard = ConsumerMbrcard.builder().consumerAmount(event.getRealPayAmount())
                    .consumerTime(event.getPayTime()).mbrCardNO(StrUtils.decryptedText(newMbr.getMobile()))
                    .giftScore(autoScoreFlow == null ? 0L : (long) autoScoreFlow.getScore())
                    .merchantName(merInfoDTO == null ? "-" : merInfoDTO.getName())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark).build();
            msgEventBuilder.mbrMsgBody(consumerMbrcard);
        }else{
            //其他
            msgEventBuilder.msgType(MbrMsgEnum.CONSUMER_OTHER);
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.CONSUMER_OTHER);
            // Non-card payments reach this branch only from processGiftScore, which always passes
            // a saved flow, because the no-flow calls in onPaySuccess are limited to card
            // payments.
            ConsumerOther consumerOther = ConsumerOther.builder().changeCause("消费")
                    .consumerTime(event.getPayTime()).mbrMobile(StrUtils.decryptedText(newMbr.getMobile()))
                    .giftScore((long) autoScoreFlow.getScore())
                    .scoreBalance(newMbr.getAvailableScore())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark).build();
            msgEventBuilder.mbrMsgBody(consumerOther);
        }
        MqMbrMsgEvent<MbrMsgBody> mqMbrMsgEvent = msgEventBuilder.build();
        // The order number is set as the message KEYS header.
        Message<MqMbrMsgEvent<MbrMsgBody>> message = MessageBuilder.withPayload(mqMbrMsgEvent).setHeader("KEYS",event.getOrderNumber()).build();
        sendMQ(message);
    }

    /**
     * The message goes to the given topic and tag with an asynchronous send. Success is ignored,
     * an asynchronous failure logs the message JSON and the error, and a synchronous exception is
     * printed. Nothing is ever thrown back to the caller.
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
            e.printStackTrace();
        }
    }

    /**
     * 会员卡规格是否开启了储值支付累计积分
     */
    private boolean canCountScore(Long merchantId,Long cardSpecId){
        List<AutoMbrCardSpecConfig> mbrCardSpecConfigs = mbrCardSpecConfigInnerService.get(merchantId,cardSpecId);
       return mbrCardSpecConfigs.stream().anyMatch(e->(MbrCardSpecConfigEnum.STORED_PAY_SCORE_SWITCH.key.equals(e.getKey()) && "1".equals(e.getValue())));
    }

    /**
     * Partial refunds are ignored entirely. Idempotency is keyed on the refund id, not the order
     * id, so each full refund event is handled at most once after its deduction flow exists.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void onRefundSuccess(MqRefundEvent event) {
        //全额退款才会扣除积分
        if(OrderStatusEnum.FULL_REFUND.vlaue == event.getOrderStatus()){
            Supplier<Boolean> isProcessed = () -> {
                GetMbrScoreFlowCondition condition = new GetMbrScoreFlowCondition();
                condition.setType(ScoreFlowEnum.REFUND_SUBTRACT.type);
                condition.setOrderRefundId(event.getRefundId());
                AutoScoreFlow autoScoreFlow = scoreFlowInnerService.get(condition);
                return autoScoreFlow != null;
            };

            //已经处理过了，幂等lock mutex
            if (isProcessed.get()) {
                return;
            }
            //未登录用户（无会员ID），直接返回
            Long memberId = event.getMbrId();
            if (memberId == null) {
                return;
            }
            //会员信息不存在（理论不存在），不处理了
            AutoMbr autoMbr = mbrInnerService.get(event.getMbrId());
            if (autoMbr == null) {
                log.warn("退款订单记录的会员ID对应的会员不存在，无法扣除积分。订单信息={}", JSON.toJSONString(event));
                return;
            }

            //根据订单ID查询积分流水
            Long orderId = event.getOrderId();
            // Without any flow for the order there is nothing to reverse, and no refund message is
            // sent either.
            List<AutoScoreFlow> autoScoreFlows = scoreFlowInnerService.findByOrderId(orderId);
            if(autoScoreFlows.isEmpty()){
                return;
            }
            //累计一共需要扣除的积分数值  仅扣除消费赠送的积分
            Long score = autoScoreFlows.stream().filter(autoScoreFlow -> ScoreFlowEnum.CONSUMER_GIFT.type == autoScoreFlow.getType()).mapToLong(autoScoreFlow -> autoScoreFlow.getScore()).sum();
            AutoScoreFlow autoScoreFlow = null;
            // With a zero total, nothing is subtracted and no flow is written. The message may
            // still go out for card payments with a null flow.
            if(score > 0){
                //扣除积分
                boolean subtractScoreResult = mbrInnerService.subtractAvailableScore(memberId,score);
                if(!subtractScoreResult){
                    log.warn("退款后扣除积分失败!event:{}",JSON.toJSONString(event));
                    return;
                }
                //积分流水
                autoMbr = mbrInnerService.get(event.getMbrId());
                CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
                createScoreFlowCommand.setMemberId(memberId);
                createScoreFlowCommand.setMerchantId(event.getMerchantId());
                createScoreFlowCommand.setOrderId(event.getOrderId());
                createScoreFlowCommand.setOrderRefundId(event.getRefundId());
                createScoreFlowCommand.setPostTradeBalance(autoMbr.getAvailableScore().intValue());
                // The flow stores the total as an int, narrowed from the long sum.
                createScoreFlowCommand.setScore(score.intValue());
                createScoreFlowCommand.setType(ScoreFlowEnum.REFUND_SUBTRACT.type);
                autoScoreFlow = scoreFlowInnerService.saveModify(createScoreFlowCommand);
            }

            // Notification failures are swallowed so they do not roll back the deduction.
            try {
                sendRefundDeductScoreMsg(event,autoMbr,autoScoreFlow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送消息：退款扣除积分通知
     * @param event 退款的mq event
     * @param autoMbr 因扣除积分有变动的最新会员信息数据
     * @param autoScoreFlow 因积分有变动的积分流水数据，如果没有扣除积分，传null
     */
    private void sendRefundDeductScoreMsg(MqRefundEvent event, AutoMbr autoMbr, AutoScoreFlow autoScoreFlow) {

        // After this check, a null flow can only mean a card payment, so the non-card branch below
        // always has a flow to read.
        if(autoScoreFlow == null && event.getPayEntry() != PayEntryEnum.MBR_CARD){
            //未扣除积分,且不为会员卡支付的退款订单，不推送
            return;
        }
        Long merchantId = event.getMerchantId();
        // Only the first identity's openid is used. With no identity or a blank openid, no message
        // is sent.
        List<AutoMbrIdentity> mbrIdentityList = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, autoMbr.getId());
        if(mbrIdentityList.isEmpty()){
            return;
        }
        String openId = mbrIdentityList.get(0).getOpenId();
        if(StringUtils.isBlank(openId)){
            return;
        }

        String url = autoScoreFlow == null?urlComponent.cIndexUrl(merchantId):urlComponent.cScoreFlowDetaillUrl(autoScoreFlow.getId(), merchantId);
        MqMbrMsgEvent.MqMbrMsgEventBuilder<MbrMsgBody> msgEventBuilder = MqMbrMsgEvent.builder().merchantId(event.getMerchantId()).openid(openId).url(url);

        if(event.getPayEntry() == PayEntryEnum.MBR_CARD){
            //会员卡会员退款通知
            msgEventBuilder.msgType(MbrMsgEnum.REFUND_MBRCARD);
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.REFUND_MBRCARD);
            // The card is read here to report its current available amount as the balance.
            MbrCardDTO mbrCardDTO = mbrCardInnerService.getCardByCardId(event.getMbrCardId());
            Result<MerInfoDTO> merResult = merServiceClient.getInfo(event.getMerchantId());
            MerInfoDTO merInfoDTO = ResultUtils.extractData(merResult,true);
            // Without a flow, both the deducted points and the point balance are reported as 0,
            // rather than the member's actual balance.
            RefundMbrcard refundMbrcard = RefundMbrcard.builder().balance(mbrCardDTO.getAvailableAmount())
                    .deductScore(autoScoreFlow == null ? 0L : Long.valueOf(autoScoreFlow.getScore()))
                    .merchantName(merInfoDTO == null ? "-" : merInfoDTO.getName())
                    .refundAmount(event.getRefundAmount())
                    .scoreBalance(autoScoreFlow == null ? 0L : Long.valueOf(autoScoreFlow.getPostTradeBalance()))
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark).build();
            msgEventBuilder.mbrMsgBody(refundMbrcard);
        }else{
            //其他退款通知
            msgEventBuilder.msgType(MbrMsgEnum.REFUND_OTHER);
            WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.REFUND_OTHER);
            // The trade score is sent as text with a leading minus sign, so 15 deducted points
            // appear as "-15".
            RefundOther refundOther = RefundOther.builder().refundTime(event.getRequestRefundTime())
                    .tradeType("退款").tradeEntry(event.getPayEntry().name).tradeScore("-" + autoScoreFlow.getScore())
                    .first(msgTemplate.defaultFirst)
                    .remark(msgTemplate.defaultRemark).build();
            msgEventBuilder.mbrMsgBody(refundOther);
        }

        MqMbrMsgEvent<MbrMsgBody> mqMbrMsgEvent = msgEventBuilder.build();
        // The refund number is set as the message KEYS header.
        Message<MqMbrMsgEvent<MbrMsgBody>> message = MessageBuilder.withPayload(mqMbrMsgEvent).setHeader("KEYS",event.getOrderRefundNumber()).build();
        sendMQ(message);
    }
}
