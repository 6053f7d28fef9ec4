/*
 * Consumes pay-success and refund-success messages from the shared topic and passes each decoded
 * event to the score rule service. The message body is read as UTF-8 JSON and parsed into the
 * event type that matches the message tag. Each handoff runs under a Redis lock keyed on the
 * message keys, so two deliveries of one message cannot run at the same time. At startup the
 * consumer is set to begin reading from the current time.
 */
package com.brivitra.mbrserver.score.mvc.mq;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.mqevent.MqRefundEvent;
import com.brivitra.dream.common.utils.RedisTool;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleInnerService;

import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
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
 * 积分规则相关计算消息监听类
 */
@Service
@RocketMQMessageListener(
        topic = "DREAM_ONE_TOPIC",
        selectorExpression = "PAY_SUCCESS_TAG || REFUND_SUCCESS_TAG",
        consumerGroup = "${spring.application.name}-score-consumer"
)
public class MbrScoreRuleConsumer implements RocketMQListener<MessageExt>, RocketMQPushConsumerLifecycleListener {

    private static final Logger log = LoggerFactory.getLogger(MbrScoreRuleConsumer.class);

    @Autowired
    private ScoreRuleInnerService scoreRuleInnerService;

    @Autowired
    private RedisTool redisTool;

    @Override
    public void onMessage(MessageExt event) {
        byte[] body = event.getBody();
        // The body is decoded once, before the tag check, so both branches parse the same text; a
        // parse failure throws before any lock is taken.
        String contentJson = StringUtils.toEncodedString(body, StandardCharsets.UTF_8);
        // 加入分布式锁，防止重复消费
        String lockKey = MbrRedisConst.key("S_R_KEY_" + event.getKeys());
        if ("PAY_SUCCESS_TAG".equals(event.getTags())) {
            MqPaySuccessEvent paySuccessEvent = JSON.parseObject(contentJson, MqPaySuccessEvent.class);
            log.info("=======支付成功事件接受参数=======\n{}\n", contentJson);
            // If the lock is already held, the event is skipped and onMessage returns normally, so
            // RocketMQ treats the delivery as consumed.
            if (redisTool.addLock(lockKey, 180L)) {
                try {
                    scoreRuleInnerService.onPaySuccess(paySuccessEvent);
                } finally {
                    // Releasing in finally frees the key even when the service throws, so it does
                    // not stay locked until the 180 expiry; the exception still propagates.
                    redisTool.unLock(lockKey);
                }
            }
        } else if ("REFUND_SUCCESS_TAG".equals(event.getTags())) {
            MqRefundEvent mqRefundEvent = JSON.parseObject(contentJson, MqRefundEvent.class);
            log.info("=======退款成功事件=======\n{}\n", contentJson);
            if (redisTool.addLock(lockKey, 180L)) {
                try {
                    scoreRuleInnerService.onRefundSuccess(mqRefundEvent);
                } finally {
                    redisTool.unLock(lockKey);
                }
            }
        } else {
            // The selector subscribes only to the two handled tags, so this branch only logs and
            // drops the message.
            log.warn("无法识别的事件TAG：{}", event.getTags());
        }
    }

    @Override
    public void prepareStart(DefaultMQPushConsumer consumer) {
        // With RocketMQ, CONSUME_FROM_TIMESTAMP applies only to a consumer group with no stored
        // offset; such a group skips messages sent before this start time.
        consumer.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        consumer.setConsumeTimestamp(UtilAll.timeMillisToHumanString3(System.currentTimeMillis()));
    }
}
