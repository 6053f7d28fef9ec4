/*
 * Push-mode RocketMQ listener for messages tagged MBR_CARD_ACTIVE_TAG on DREAM_ONE_TOPIC, under a
 * consumer group named from the application. Before the consumer starts, prepareStart sets its
 * starting position to the current time.
 */
package com.brivitra.mbrserver.mbr.mvc.mq;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.common.UtilAll;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.spring.annotation.RocketMQMessageListener;
import org.apache.rocketmq.spring.core.RocketMQListener;
import org.apache.rocketmq.spring.core.RocketMQPushConsumerLifecycleListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@RocketMQMessageListener(
        topic="DREAM_ONE_TOPIC",
        selectorExpression = "MBR_CARD_ACTIVE_TAG",
        consumerGroup = "${spring.application.name}-mbr-consumer"
)
public class MbrCardSettingConsumer
        implements RocketMQListener<MessageExt>,
                   RocketMQPushConsumerLifecycleListener {

    private static final Logger log = LoggerFactory.getLogger(MbrCardSettingConsumer.class);


    @Override
    public void onMessage(MessageExt messageExt) {
    }

    @Override
    public void prepareStart(DefaultMQPushConsumer consumer) {
        // Consume-from-timestamp takes effect only when the group has no stored offset, so a first
        // start skips older backlog while later restarts resume from saved progress.
        consumer.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        // The timestamp is the startup moment, formatted by UtilAll into the compact
        // yyyyMMddHHmmss string that RocketMQ expects.
        consumer.setConsumeTimestamp(UtilAll.timeMillisToHumanString3(System.currentTimeMillis()));
    }
}
