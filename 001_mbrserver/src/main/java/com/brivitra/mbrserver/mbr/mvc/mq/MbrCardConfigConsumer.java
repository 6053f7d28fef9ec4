/*
 * Push-mode RocketMQ listener bound to the DREAM topic, receiving each message as a raw
 * MessageExt; its pre-start hook leaves the consumer's default settings unchanged.
 */
package com.brivitra.mbrserver.mbr.mvc.mq;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.spring.annotation.RocketMQMessageListener;
import org.apache.rocketmq.spring.core.RocketMQListener;
import org.apache.rocketmq.spring.core.RocketMQPushConsumerLifecycleListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The consumer group is resolved from spring.application.name plus a fixed suffix, so each
 * application reads the topic under its own group and keeps its own offsets.
 */
@Service
@RocketMQMessageListener(
        topic="DREAM",
        selectorExpression = "",
        consumerGroup = "${spring.application.name}-mbrCard-consumer"
)
public class MbrCardConfigConsumer
        implements RocketMQListener<MessageExt>,
        RocketMQPushConsumerLifecycleListener {

    private static final Logger log = LoggerFactory.getLogger(MbrCardConfigConsumer.class);

    @Override
    public void onMessage(MessageExt messageExt) {
    }

    @Override
    public void prepareStart(DefaultMQPushConsumer defaultMQPushConsumer) {
    }
}
