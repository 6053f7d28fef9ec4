/*
 * Reads, creates and changes the balances of members' cards, turning stored card rows into
 * MbrCardDTO objects and, after a card is saved, pushing a member message to RocketMQ. Balance
 * changes share one private path: plusBalance and subtractBalance both call changeBalance, which
 * checks the amounts, reads the card and hands the mapper a MbrCardAmountCAS carrying the card's
 * current opNum. The command form of changeBalance resolves the card id first and turns a false
 * result into an exception. Messages flow from save through sendMbrMsgMq to sendMQ, and save
 * catches any exception from that chain, so the card is still returned even when no message goes
 * out.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.MbrCardSpecEnum;
import com.brivitra.dream.common.enums.MbrMsgEnum;
import com.brivitra.dream.common.enums.WxMsgTemplateEnum;
import com.brivitra.dream.common.mqevent.MqMbrMsgEvent;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrMsgBody;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrRegistory;
import com.brivitra.dream.common.utils.StrUtils;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ChangeMbrCardBalanceCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.exception.MbrException;
import com.brivitra.mbrserver.base.feignClient.MerServiceClient;
import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrCardAmountCAS;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardExample;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpec;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.merchantserver.api.merchant.mvc.service.dto.MerInfoDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.stereotype.Service;

/**
 * @description: 私有接口实现类
 */
@Service
public class MbrCardInnerServiceImpl implements MbrCardInnerService {

    private static final Logger log = LoggerFactory.getLogger(MbrCardInnerServiceImpl.class);

    @Autowired
    private MbrCardDalMapper mbrCardDalMapper;

    @Autowired
    private AutoMbrCardSpecMapper autoMbrCardSpecMapper;

    @Autowired
    private AutoMbrCardMapper autoMbrCardMapper;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;

    @Autowired
    private MerServiceClient merServiceClient;

    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /**
     * Base address placed in front of the member detail path in the message link; for merchant 5
     * the link is cDomain followed by "/#/app/member/detail?merchantId=5".
     */
    @Value("${domain.c}")
    private String cDomain;

    /**
     * Returns only the member's petrol and diesel cards: rows of any other spec are read but
     * dropped, so a member with only other cards gets an empty list. cardId and specId are set by
     * hand because the entity calls them id and cardSpecId, and copyProperties maps only
     * properties with matching names.
     */
    @Override
    public List<MbrCardDTO> findMbrCard(Long memberId) {
        AutoMbrCardExample example = new AutoMbrCardExample();
        example.createCriteria().andMemberIdEqualTo(memberId);
        List<AutoMbrCard> autoMbrCards = mbrCardDalMapper.selectByExample(example);
        List<MbrCardDTO> mbrCardDTOS = new ArrayList<>();
        for (AutoMbrCard autoMbrCard : autoMbrCards) {
            MbrCardDTO mbrCardDTO = new MbrCardDTO();
            BeanUtils.copyProperties(autoMbrCard, mbrCardDTO);
            if (MbrCardSpecEnum.PETROLCARD.value.longValue() == autoMbrCard.getCardSpecId()) {
                mbrCardDTO.setCardId(autoMbrCard.getId());
                mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
                mbrCardDTOS.add(mbrCardDTO);
            }
            if (MbrCardSpecEnum.DIESELSCARD.value.longValue() == autoMbrCard.getCardSpecId()) {
                mbrCardDTO.setCardId(autoMbrCard.getId());
                mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
                mbrCardDTOS.add(mbrCardDTO);
            }
        }
        return mbrCardDTOS;
    }

    /**
     * Loads the card, then loads its spec to fill specName, which takes two separate queries: one
     * by card id, then one by spec id.
     */
    @Override
    public MbrCardDTO getCardByCardId(Long cardId) {
        AutoMbrCard autoMbrCard = mbrCardDalMapper.selectByPrimaryKey(cardId);
        MbrCardDTO mbrCardDTO = new MbrCardDTO();
        BeanUtils.copyProperties(autoMbrCard, mbrCardDTO);
        mbrCardDTO.setCardId(autoMbrCard.getId());
        mbrCardDTO.setSpecId(autoMbrCard.getCardSpecId());
        AutoMbrCardSpec mbrCardSpec = autoMbrCardSpecMapper.selectByPrimaryKey(autoMbrCard.getCardSpecId());
        mbrCardDTO.setSpecName(mbrCardSpec.getName());
        return mbrCardDTO;
    }

    /**
     * Takes the first card that matches both the member and the spec. When none matches, it
     * returns an empty MbrCardDTO rather than null, so callers can tell the cases apart by a null
     * cardId.
     */
    @Override
    public MbrCardDTO getCardByCardSpecIdAndMemberId(Long cardSpecId, Long memberId) {
        AutoMbrCardExample example = new AutoMbrCardExample();
        MbrCardDTO mbrCardDTO = new MbrCardDTO();
        AutoMbrCardExample.Criteria criteria = example.createCriteria();
        criteria.andMemberIdEqualTo(memberId);
        criteria.andCardSpecIdEqualTo(cardSpecId);
        List<AutoMbrCard> autoMbrCards = mbrCardDalMapper.selectByExample(example);
        if (autoMbrCards != null && autoMbrCards.size() > 0) {
            BeanUtils.copyProperties(autoMbrCards.get(0), mbrCardDTO);
            mbrCardDTO.setCardId(autoMbrCards.get(0).getId());
            mbrCardDTO.setSpecId(autoMbrCards.get(0).getCardSpecId());
            AutoMbrCardSpec mbrCardSpec = autoMbrCardSpecMapper.selectByPrimaryKey(cardSpecId);
            mbrCardDTO.setSpecName(mbrCardSpec.getName());
        }
        return mbrCardDTO;
    }

    /**
     * Adds amount and giftAmount to the card; giftAmount may be null and is then treated as zero.
     */
    @Override
    public boolean plusBalance(Long mbrCardId, BigDecimal amount, BigDecimal giftAmount) {
        return changeBalance(mbrCardId,amount,giftAmount, CalcTypeEnum.PLUS);
    }
    /**
     * Shared by plus and subtract. Both amounts must be zero or more, so the direction of the
     * change comes only from calcType. For amount -5, ZERO.compareTo(-5) is 1, which is above 0,
     * so it throws; amount 0 gives 0 and passes.
     */
    private boolean changeBalance(Long mbrCardId, BigDecimal amount, BigDecimal giftAmount,
                                  CalcTypeEnum calcType){
        if(BigDecimal.ZERO.compareTo(amount)>0){
            throw new MbrException("","amount必须满足>=0!");
        }
        // A null gift, which subtractBalance always passes, becomes zero before the sign check.
        if(null==giftAmount){
            giftAmount = BigDecimal.ZERO;
        }
        if(BigDecimal.ZERO.compareTo(giftAmount)>0){
            throw new MbrException("","giftAmount必须满足>=0!");
        }
        AutoMbrCard autoMbrCard = mbrCardDalMapper.selectByPrimaryKey(mbrCardId);
        if(autoMbrCard==null){
            throw new MbrException("","会员卡不存在!");
        }
        MbrCardAmountCAS cas = new MbrCardAmountCAS();
        cas.setMbrCardId(autoMbrCard.getId());
        cas.setAmount(amount);
        cas.setGiftAmount(giftAmount);
        // The opNum read by the query above is passed to casBalance along with the amounts. The
        // result is true only when that call reports at least one updated row; a zero count is
        // returned as false, not thrown.
        cas.setOpNum(autoMbrCard.getOpNum());
        cas.setAddOrSubtract(calcType.value);
        int rows = mbrCardDalMapper.casBalance(cas);
        return rows>0;
    }

    /**
     * Subtracts amount only; the gift is passed as null, which changeBalance turns into zero.
     */
    @Override
    public boolean subtractBalance(Long mbrCardId, BigDecimal amount) {
        return changeBalance(mbrCardId,amount,null,CalcTypeEnum.SUBTRACT);
    }

    /**
     * Delegates straight to the mapper's own query for cards of one spec, filtered by merchant and
     * member.
     */
    @Override
    public List<MbrCardDTO> findMbrCardsBySpec(Long merchantId, Long cardSpecId, Long memberId) {
        return mbrCardDalMapper.findMbrCardsBySpec(merchantId, cardSpecId, memberId);
    }

    /**
     * Builds a new enabled card with a generated card number, the command's starting available
     * amount and zero recharge and gift history. It inserts the card, then tries to send a
     * registration message.
     */
    @Override
    public AutoMbrCard save(CreateMbrCardCommand command) {

        AutoMbrCard mbrCard = new AutoMbrCard();
        mbrCard.setAvailableAmount(command.getAvailableAmount());
        mbrCard.setCardNumber(MbrRandomUtils.generateMbrCardNumber());
        mbrCard.setCardSpecId(command.getCardSpecId());
        mbrCard.setMemberId(command.getMemberId());
        // This createTime is also sent as the registration time in the message body.
        mbrCard.setCreateTime(new Date());
        mbrCard.setHistoryGiftAmount(BigDecimal.ZERO);
        mbrCard.setHistoryRechargeAmount(BigDecimal.ZERO);
        mbrCard.setEnable(EnableEnum.ENABLED.value);
        autoMbrCardMapper.insertSelective(mbrCard);

        //发送MQ消息(会员注册消息)
        try{
            sendMbrMsgMq(mbrCard, MbrMsgEnum.REGISTORY);
        }catch (Exception e){
            e.printStackTrace();
        }

        return mbrCard;
    }


    /**
     * Gathers the member, the merchant's name and the member's first identity for that merchant,
     * then builds the event. The template and body are always of the registration kind, while
     * msgType comes from the argument.
     */
    private void sendMbrMsgMq(AutoMbrCard mbrCard,MbrMsgEnum mbrMsgEnum){

        AutoMbr autoMbr = mbrInnerService.get(mbrCard.getMemberId());

        // Merchant info comes from the merchant service client. If no data comes back, the
        // greeting uses "-" in place of the merchant name.
        Result<MerInfoDTO> merResult = merServiceClient.getInfo(autoMbr.getMerchantId());
        MerInfoDTO merInfoDTO = ResultUtils.extractData(merResult,true);

        WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.REGISTORY);
        // The stored mobile number is decrypted before it goes into the message body.
        MbrRegistory mbrRegistory = MbrRegistory.builder().mbrMobile(StrUtils.decryptedText(autoMbr.getMobile()))
                .nickName(autoMbr.getName())
                .registoryTime(mbrCard.getCreateTime())
                .mbrCardNO(mbrCard.getCardNumber())
                .first(msgTemplate.defaultFirst.replace("{merchantName}",merInfoDTO==null?"-":merInfoDTO.getName()))
                .remark(msgTemplate.defaultRemark).build();

        Long merchantId = autoMbr.getMerchantId();

        List<AutoMbrIdentity> mbrIdentityList = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId,autoMbr.getId());
        // No identity for this merchant, or a blank openId on the first one, leaves nobody to
        // address, so the method returns without sending anything.
        if(mbrIdentityList.isEmpty()){
            return;
        }
        String openId = mbrIdentityList.get(0).getOpenId();
        if (StringUtils.isBlank(openId)) {
            return;
        }
        MqMbrMsgEvent<MbrMsgBody> mqMbrMsgEvent =
                MqMbrMsgEvent.builder()
                        .merchantId(merchantId)
                        .openid(openId)
                        .url(cDomain + "/#/app/member/detail?merchantId="+ merchantId)
                        .msgType(mbrMsgEnum)
                        .mbrMsgBody(mbrRegistory)
                        .build();

        // The card number goes in the KEYS header, RocketMQ's message key, so the message can be
        // looked up by card number.
        Message<MqMbrMsgEvent<MbrMsgBody>> message = MessageBuilder.withPayload(mqMbrMsgEvent).setHeader("KEYS",mbrCard.getCardNumber()).build();

        sendMQ(message);
    }

    /**
     * Sends asynchronously to the destination written as topic:tag, so the method returns before
     * the broker answers. A failed delivery is only logged from onException, with the message as
     * JSON. Errors thrown while handing the message off are printed.
     */
    private void sendMQ(Message<MqMbrMsgEvent<MbrMsgBody>> message) {

        try{
            rocketMQTemplate.asyncSend("DREAM_ONE_TOPIC:MBR_MSG_TAG", message, new SendCallback() {
                // Nothing is done on success.
                @Override
                public void onSuccess(SendResult sendResult) {
                }

                @Override
                public void onException(Throwable e) {
                    log.error("发送MQ事件失败,消息:{}", JSON.toJSONString(message));
                    log.error("异常:",e);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * When no mbrCardId is given, it looks up the member's card of the command's spec and takes
     * the first one. Any calcType other than PLUS subtracts and ignores giftAmount. A false result
     * from the balance change becomes an MbrException, so callers see either success or an
     * exception.
     */
    @Override
    public void changeBalance(ChangeMbrCardBalanceCommand command) {
        Long mbrCardId = command.getMbrCardId();
        if (mbrCardId == null) {
            AutoMbrCardExample example = new AutoMbrCardExample();
            example.createCriteria().andMemberIdEqualTo(command.getMbrId()).andCardSpecIdEqualTo(command.getCardSpecEnum().value.longValue());
            List<AutoMbrCard> mbrCards = mbrCardDalMapper.selectByExample(example);
            // A member with no card of that spec is an error, not a silent no-op.
            if (mbrCards.isEmpty()) {
                throw new MbrException("", "会员卡不存在!");
            }
            mbrCardId = mbrCards.get(0).getId();
        }
        boolean success = command.getCalcTypeEnum() == CalcTypeEnum.PLUS
                ? plusBalance(mbrCardId, command.getAmount(), command.getGiftAmount())
                : subtractBalance(mbrCardId, command.getAmount());
        if (!success) {
            throw new MbrException("", "会员卡余额变更失败!");
        }
    }
}
