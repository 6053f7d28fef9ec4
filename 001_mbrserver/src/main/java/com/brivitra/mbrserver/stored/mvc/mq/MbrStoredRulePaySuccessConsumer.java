/*
 * Consumes pay-success events from a RocketMQ topic and passes each to the stored-rule event
 * service. onMessage parses the UTF-8 JSON body and takes a Redis lock keyed by order number, so
 * one order is not processed twice at once. It then calls paySuccess and releases the lock.
 * prepareStart makes a consumer group with no stored offset start at the current time.
 */
package com.brivitra.mbrserver.stored.mvc.mq;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.utils.RedisTool;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredRuleEventInnerService;

import java.nio.charset.StandardCharsets;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.common.UtilAll;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.spring.annotation.RocketMQMessageListener;
import org.apache.rocketmq.spring.core.RocketMQListener;
import org.apache.rocketmq.spring.core.RocketMQPushConsumerLifecycleListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * MQ处理收到的支付成功事件（储值规则）
 */
@Service
@RocketMQMessageListener(
        topic = "DREAM_ONE_TOPIC",
        selectorExpression = "PAY_SUCCESS_TAG",
        consumerGroup = "${spring.application.name}-stored-pay-consumer"
)
public class MbrStoredRulePaySuccessConsumer implements RocketMQListener<MessageExt>, RocketMQPushConsumerLifecycleListener {

    private static final Logger  log = LoggerFactory.getLogger(MbrStoredRulePaySuccessConsumer.class);

    @Autowired
    private StoredRuleEventInnerService storedRuleEventInnerService;

    @Autowired
    private RedisTool redisTool;

    @Override
    public void onMessage(MessageExt messageExt) {
        String tags = messageExt.getTags();
        byte[] body = messageExt.getBody();
        // The tag is checked again although the selector already filters on it, and any other tag
        // is ignored.
        if ("PAY_SUCCESS_TAG".equals(tags)) {
            final MqPaySuccessEvent order = JSON.parseObject(body, 0, body.length, StandardCharsets.UTF_8, MqPaySuccessEvent.class);
            log.info("=======支付成功事件接受参数=======\n{}\n", JSON.toJSONString(order));
            // A null parse result is dropped without processing.
            if (order != null) {
                String payLockKey = MbrRedisConst.lockKey("R_P_KEY_")+ order.getOrderNumber();
                // The lock lives 3*60 = 180 units of RedisTool's time. If it is already held for
                // this order, the message is skipped and returns normally, so it counts as
                // consumed and is not redelivered.
                if (redisTool.addLock(payLockKey, 3*60L)) {
                    try {
                        storedRuleEventInnerService.paySuccess(order);
                    } finally {
                        // Runs in finally so the lock is freed even when paySuccess throws. The
                        // exception still propagates, and the message can then be redelivered.
                        redisTool.unLock(payLockKey);
                    }
                }
            }
        }
    }

    /**
     * 在消费端的监听器初始化的时候调用。
     * @param consumer RocketMq 消费端
     */
    @Override
    public void prepareStart(DefaultMQPushConsumer consumer) {
        //Consumer第一次启动默认是从队列头获取消息，而Consumer停机期间的消息可能已经丢失。可以通过设置consumeFromWhere属性来控制获取哪些消息。
        //CONSUME_FROM_MAX_OFFSET：Consumer启动后默认从当前队列最大偏移量获取消息。
        //CONSUME_FROM_MIN_OFFSET：Consumer启动后默认从当前队列最小偏移量获取消息。
        //CONSUME_FROM_TIMESTAMP：Consumer启动后默认从指定时间点的日志信息中获取消息。
        consumer.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        //时间戳设置为当前时间
        consumer.setConsumeTimestamp(UtilAll.timeMillisToHumanString3(System.currentTimeMillis()));
    }
}
