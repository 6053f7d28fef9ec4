/*
 * Manages point-exchange activities for members: paged and status-based lookups of activities, and
 * an exchange flow that turns a member's points into one unit of a product SKU. The exchange
 * method reads the activity through the DAL mapper and validates it. It then checks the per-member
 * limit, the SKU from the product service and the member. In order it then raises the activity's
 * exchanged count, deducts points, lowers remote inventory by one, saves an exchange record and a
 * score flow, and pushes a notification through RocketMQ. The notification is built from the saved
 * score flow and is skipped quietly when the member has no identity or open id.
 */
package com.brivitra.mbrserver.score.mvc.innserservice.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.dream.common.component.UrlComponent;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.dream.common.enums.MbrMsgEnum;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.dream.common.enums.WxMsgTemplateEnum;
import com.brivitra.dream.common.mqevent.MqMbrMsgEvent;
import com.brivitra.dream.common.mqevent.mbrmsg.MbrMsgBody;
import com.brivitra.dream.common.mqevent.mbrmsg.ScoreExchange;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeRecordCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ScoreExchangeRecordStatusEnum;
import com.brivitra.mbrserver.api.score.mvc.service.command.ScoreExchangeStatusEnum;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreExchangeCondition;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.base.feignClient.MerServiceClient;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrIdentity;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrIdentityInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.mbrserver.score.mvc.dal.mapper.ScoreExchangeRecordDalMapper;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreExchangeMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeExample;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecordExample;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeRecordInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.merchantserver.api.merchant.mvc.service.dto.MerInfoDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.command.ProSkuInventoryCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.Message;
import org.springframework.messaging.support.MessageBuilder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ScoreExchangeInnerServiceImpl implements ScoreExchangeInnerService {

    private static final Logger log = LoggerFactory.getLogger(ScoreExchangeInnerServiceImpl.class);
    @Autowired
    private AutoScoreExchangeMapper autoScoreExchangeMapper;
    @Autowired
    private ScoreExchangeRecordDalMapper scoreExchangeRecordDalMapper;
    @Autowired
    private AutoMbrMapper autoMbrMapper;
    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;

    @Autowired
    private MerServiceClient merServiceClient;
    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;
    @Autowired
    private MbrInnerService mbrInnerService;
    @Autowired
    private ScoreExchangeRecordInnerService scoreExchangeRecordInnerService;
    @Autowired
    private MbrIdentityInnerService mbrIdentityInnerService;
    /**
     * Publishes member message events asynchronously; see sendMQ.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;
    @Autowired
    private UrlComponent urlComponent;

    /**
     * Returns a map with the page of activities under "list" and the overall match count under
     * "total". The filters are always merchant id and not-deleted, plus exact name when it is
     * non-empty and status unless it is -1, which means any status.
     */
    @Override
    public Map<String, Object> queryScoreExchange(MbrScoreExchangeCondition mbrScoreExchangeCondition) {
        Map<String, Object> map =new HashMap<>();
        // PageHelper binds paging to the next query run on this thread, so it must stay directly
        // before selectByExample; with count true the page also carries the total, e.g. pageNO 2
        // and pageSize 10 yields rows 11 to 20.
        Page<AutoScoreExchange> page = PageHelper.startPage(mbrScoreExchangeCondition.getPageNO(), mbrScoreExchangeCondition.getPageSize(), true);

        AutoScoreExchangeExample example = new AutoScoreExchangeExample();
        AutoScoreExchangeExample.Criteria criteria = example.createCriteria();
        criteria.andMerchantIdEqualTo(mbrScoreExchangeCondition.getMerchantId());
        criteria.andIsDeletedEqualTo(IsDeletedEnum.NO.value);
        if(!StringUtils.isEmpty(mbrScoreExchangeCondition.getName())){
            criteria.andNameEqualTo(mbrScoreExchangeCondition.getName());
        }
        if(mbrScoreExchangeCondition.getStatus()!=-1){
            criteria.andStatusEqualTo(mbrScoreExchangeCondition.getStatus());
        }
        // Newest start time first.
        example.setOrderByClause("se.start_time desc");
        List<AutoScoreExchange> exchanges = autoScoreExchangeMapper.selectByExample(example);
        map.put("list",exchanges);
        map.put("total",page.getTotal());
        return map;
    }

    /**
     * 根据状态查询有效兑换活动
     *
     * @param status
     * @return
     */
    @Override
    public List<AutoScoreExchange> selectByStatus(Integer status) {
        AutoScoreExchangeExample example = new AutoScoreExchangeExample();
        AutoScoreExchangeExample.Criteria criteria = example.createCriteria();
        // Unlike queryScoreExchange there is no merchant or paging filter, so matching activities
        // of every merchant are returned.
        criteria.andIsDeletedEqualTo(IsDeletedEnum.NO.value).andStatusEqualTo(status);
        return autoScoreExchangeMapper.selectByExample(example);
    }

    /**
     * 兑换活动商品
     * @param command
     * @return
     */
    @Override
    public AutoScoreExchangeRecord exchange(ReceiveScoreExchangeCommand command) {
        log.info("开始兑换商品,入参:{}",JSON.toJSONString(command));
        //判断活动是否进行中（锁定活动行，并发兑换时每人上限与已兑换数量依次判断、累加）
        AutoScoreExchange autoScoreExchange = scoreExchangeRecordDalMapper.lockScoreExchange(command.getId());
        if(autoScoreExchange == null){
            throw new BaseException("", "活动不存在");
        }
        if(autoScoreExchange.getStatus() != ScoreExchangeStatusEnum.ON_GOINNG.value){
            throw new BaseException("", "活动未进行");
        }
        //判断活动是否已删除
        if(autoScoreExchange.getIsDeleted() == IsDeletedEnum.YES.value){
            throw new BaseException("", "活动已删除");
        }
        //99999 表示不限制每人兑换次数
        if (autoScoreExchange.getEveryoneLimit() != 99999) {
            //判断此活动该会员是否已达上限
            long count = countRecords(command);
            //兑换总数达到每人兑换限制时
            if (autoScoreExchange.getEveryoneLimit() <= count) {
                log.info("兑换商品,活动上限:{}", JSON.toJSONString(autoScoreExchange.getEveryoneLimit()));
                log.info("兑换商品,兑换次数:{}", JSON.toJSONString(count));
                throw new BaseException("", "您兑换已达上限，不能再兑换了");
            }
        }
        //调用加油系统商品查是否有商品
        Result<GasProSkuDTO> gasProSkuDTOResult = gasProSkuServiceClient.get(autoScoreExchange.getProSkuId());

        if(gasProSkuDTOResult == null){
            throw new BaseException("", "该活动的商品已删除或不存在");
        }
        //不存在或者已删除
        if(!gasProSkuDTOResult.isSuccess() || gasProSkuDTOResult.getData() == null){
            throw new BaseException("", "该活动的商品已删除或不存在");
        }
        //判断库存
        if(gasProSkuDTOResult.getData().getCount() <= 0){
            throw new BaseException("", "该活动的商品库存已不足");
        }
        //判断会员是否存在
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(command.getMemberId());
        if(autoMbr == null){
            throw new BaseException("", "会员信息丢失");
        }
        //判断会员是否被禁用
        if(autoMbr.getEnable() == EnableEnum.DISABLED.value){
            throw new BaseException("", "会员已被禁用");
        }
        //更改活动已兑换数量
        autoScoreExchange.setAlreadyCount(autoScoreExchange.getAlreadyCount() + 1);
        update(autoScoreExchange);
        //扣除会员可用积分
        if (!mbrInnerService.subtractAvailableScore(autoMbr.getId(), (long) autoScoreExchange.getScore())) {
            throw new BaseException("", "兑换商品时，扣除会员积分出错");
        }
        //更改加油系统商品库存
        GasProSkuDTO gasProSkuDTO = gasProSkuDTOResult.getData();
        ProSkuInventoryCommand proSkuInventoryCommand = new ProSkuInventoryCommand();
        proSkuInventoryCommand.setId(autoScoreExchange.getProSkuId());
        proSkuInventoryCommand.setCount(1);
        // The opNum read with the SKU is passed back unchanged, with a count of 1 and the subtract
        // calc type; a non-success result surfaces the service's own error message.
        proSkuInventoryCommand.setOpNum(gasProSkuDTO.getOpNum());
        proSkuInventoryCommand.setCalcType(CalcTypeEnum.SUBTRACT.value);
        Result<Long> result = gasProSkuServiceClient.adjustInventory(proSkuInventoryCommand);
        if (!result.isSuccess()) {
            throw new BaseException("", result.getErrMsg());
        }
        //添加兑换商品记录
        ReceiveScoreExchangeRecordCommand receiveScoreExchangeRecordCommand = new ReceiveScoreExchangeRecordCommand();
        // The claim code must parse as a decimal long, otherwise Long.valueOf throws
        // NumberFormatException.
        receiveScoreExchangeRecordCommand.setCode(Long.valueOf(MbrRandomUtils.generateMbrClaimCode()));
        receiveScoreExchangeRecordCommand.setExchangeTime(new Date());
        receiveScoreExchangeRecordCommand.setMemberId(autoMbr.getId());
        receiveScoreExchangeRecordCommand.setScoreExchangeId(autoScoreExchange.getId());
        // New records start in the not-delivered status.
        receiveScoreExchangeRecordCommand.setStatus(ScoreExchangeRecordStatusEnum.NNO_DELIVERY.value);

        AutoScoreExchangeRecord scoreExchangeRecord = scoreExchangeRecordInnerService.save(receiveScoreExchangeRecordCommand);

        //添加积分流水
        AutoMbr mbr = autoMbrMapper.selectByPrimaryKey(command.getMemberId());
        CreateScoreFlowCommand createScoreFlowCommand = new CreateScoreFlowCommand();
        createScoreFlowCommand.setMemberId(command.getMemberId());
        createScoreFlowCommand.setMerchantId(command.getMerchantId());
        createScoreFlowCommand.setPostTradeBalance(mbr.getAvailableScore().intValue());
        createScoreFlowCommand.setRemark("积分兑换" + autoScoreExchange.getScore() + "获得" + autoScoreExchange.getName());
        createScoreFlowCommand.setScore(autoScoreExchange.getScore());
        createScoreFlowCommand.setType(ScoreFlowEnum.RECHARGE.type);
        createScoreFlowCommand.setScoreExchangeId(autoScoreExchange.getId());
        AutoScoreFlow autoScoreFlow = scoreFlowInnerService.saveModify(createScoreFlowCommand);

        // 发送积分兑换消息
        Result<MerInfoDTO> merResult = merServiceClient.getInfo(command.getMerchantId());
        // A missing merchant shows as "-" in the message.
        MerInfoDTO merInfoDTO = ResultUtils.extractData(merResult, true);
        WxMsgTemplateEnum msgTemplate = WxMsgTemplateEnum.of(MbrMsgEnum.SCORE_EXCHANGE);
        ScoreExchange scoreExchangeMsgBody = ScoreExchange.builder()
                .commodityName(gasProSkuDTO.getSkuName())
                .merchantName(merInfoDTO == null ? "-" : merInfoDTO.getName())
                .useScore(Long.valueOf(autoScoreExchange.getScore()))
                .scoreBalance(autoMbr.getAvailableScore() - autoScoreExchange.getScore())
                .first(msgTemplate.defaultFirst)
                .remark(msgTemplate.defaultRemark)
                .build();

        // The saved flow supplies the merchant id, the member id and the id used in the detail
        // URL.
        sendMbrMsgMq(autoScoreFlow, MbrMsgEnum.SCORE_EXCHANGE, scoreExchangeMsgBody);

        return scoreExchangeRecord;
    }

    /**
     * Looks up the member's identities for the flow's merchant and uses only the first one's open
     * id; an empty list or a blank open id returns without sending. The event links to the
     * score-flow detail page for the flow's id.
     */
    private void sendMbrMsgMq(AutoScoreFlow autoScoreFlow, MbrMsgEnum mbrMsgEnum, MbrMsgBody mbrMsgBody) {
                //发消息
                Long merchantId = autoScoreFlow.getMerchantId();
                List<AutoMbrIdentity> mbrIdentityList = mbrIdentityInnerService.findByMerchantIdAndMbrId(merchantId, autoScoreFlow.getMemberId());
                if (mbrIdentityList.isEmpty()) {
                    return;
                }

                String openId = mbrIdentityList.get(0).getOpenId();
                if (org.apache.commons.lang3.StringUtils.isBlank(openId)) {
                    return;
                }
                MqMbrMsgEvent<MbrMsgBody> mqMbrMsgEvent = MqMbrMsgEvent.<MbrMsgBody>builder()
                        .merchantId(merchantId)
                        .openid(openId)
                        .url(urlComponent.cScoreFlowDetaillUrl(autoScoreFlow.getId(), merchantId))
                        .msgType(mbrMsgEnum)
                        .mbrMsgBody(mbrMsgBody).build();

                Message<MqMbrMsgEvent<MbrMsgBody>> message = MessageBuilder.withPayload(mqMbrMsgEvent).build();
                sendMQ(message);
    }

    /**
     * 消息推送rocketMQ
     * @param message
     */
    private void sendMQ(Message<MqMbrMsgEvent<MbrMsgBody>> message) {
        try {
            // The destination uses RocketMQ's topic:tag form; delivery is asynchronous, success is
            // ignored and failures are only logged in onException together with the message
            // payload.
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
            // Exceptions thrown while dispatching are printed and not rethrown, so a dispatch
            // exception does not fail the exchange.
            e.printStackTrace();
        }
    }

    /**
     * Counts records that match both the command's member id and its id taken as the activity id.
     */
    private long countRecords(ReceiveScoreExchangeCommand receiveScoreExchangeCommand){
        AutoScoreExchangeRecordExample autoScoreExchangeRecordExample = new AutoScoreExchangeRecordExample();
        AutoScoreExchangeRecordExample.Criteria criteria = autoScoreExchangeRecordExample.createCriteria();
        criteria.andMemberIdEqualTo(receiveScoreExchangeCommand.getMemberId());
        criteria.andScoreExchangeIdEqualTo(receiveScoreExchangeCommand.getId());
        return scoreExchangeRecordDalMapper.countByExample(autoScoreExchangeRecordExample);
    }

    @Override
    public AutoScoreExchange get(Long id) {
        return autoScoreExchangeMapper.selectByPrimaryKey(id);
    }

    @Override
    public int update(AutoScoreExchange autoScoreExchange) {
        // Selective update writes only the non-null fields of the given entity.
        return autoScoreExchangeMapper.updateByPrimaryKeySelective(autoScoreExchange);
    }

    @Override
    public int save(AutoScoreExchange autoScoreExchange) {
            // Selective insert omits null fields, leaving those columns to their database
            // defaults.
            return autoScoreExchangeMapper.insertSelective(autoScoreExchange);
    }

}
