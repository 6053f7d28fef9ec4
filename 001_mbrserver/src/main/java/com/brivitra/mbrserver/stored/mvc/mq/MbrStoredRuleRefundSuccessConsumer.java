package com.brivitra.mbrserver.stored.mvc.mq;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.mqevent.MqRefundEvent;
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
 * Handles refund-success events for stored-value rules from the same topic as the pay consumer, in
 * its own consumer group.
 */
@Service
@RocketMQMessageListener(
        topic = "DREAM_ONE_TOPIC",
        selectorExpression = "REFUND_SUCCESS_TAG",
        consumerGroup = "${spring.application.name}-stored-refund-consumer"
)
public class MbrStoredRuleRefundSuccessConsumer implements RocketMQListener<MessageExt>, RocketMQPushConsumerLifecycleListener {

    private static final Logger  log = LoggerFactory.getLogger(MbrStoredRuleRefundSuccessConsumer.class);

    @Autowired
    private StoredRuleEventInnerService storedRuleEventInnerService;

    @Autowired
    private RedisTool redisTool;

    @Override
    public void onMessage(MessageExt messageExt) {
        String tags = messageExt.getTags();
        byte[] body = messageExt.getBody();

        //处理退款成功事件
        if ("REFUND_SUCCESS_TAG".equals(tags)) {
            final MqRefundEvent refundEvent = JSON.parseObject(body, 0, body.length, StandardCharsets.UTF_8, MqRefundEvent.class);
            log.info("=======退款成功事件=======\n{}\n", JSON.toJSONString(refundEvent));
            if (refundEvent != null) {
                // The R_R_KEY_ prefix keeps refund locks apart from pay locks, so a pay and a
                // refund on one order can run together. Two copies of the same refund cannot.
                String refundLockKey = MbrRedisConst.lockKey("R_R_KEY_")+ refundEvent.getOrderNumber();
                // When the lock is taken, the event is dropped and not retried, because no
                // exception is thrown.
                if (redisTool.addLock(refundLockKey, 3*60L)) {
                    try {
                        storedRuleEventInnerService.refundSuccess(refundEvent);
                    } finally {
                        redisTool.unLock(refundLockKey);
                    }
                }
            }
        }
    }

    /**
     * The start timestamp applies only when the consumer group has no stored offset. Events
     * published before that first start are then never consumed.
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
