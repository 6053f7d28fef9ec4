/*
 * Consumes pay-success events from a RocketMQ topic, filtered by tag, and marks the member coupon
 * named in each event as used. onMessage acts only when the event's pay status is PAY_SUCCESS and
 * the event carries a coupon id. It loads that coupon record through the inner service and, unless
 * the record is already USED, writes back the order id, USED status and the pay time as use time.
 * prepareStart runs before the push consumer starts and sets where consumption begins.
 */
package com.brivitra.mbrserver.coupon.mvc.mq;

import com.brivitra.dream.common.enums.CouponMbrStatusEnum;
import com.brivitra.dream.common.enums.OrderStatusEnum;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.innerservice.MbrCouponMbrInnerService;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.common.UtilAll;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.spring.annotation.RocketMQMessageListener;
import org.apache.rocketmq.spring.core.RocketMQListener;
import org.apache.rocketmq.spring.core.RocketMQPushConsumerLifecycleListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description mq消息消费
 */
@Service
@RocketMQMessageListener(topic = "DREAM_ONE_TOPIC",
        selectorExpression = "PAY_SUCCESS_TAG",
        consumerGroup = "${spring.application.name}-coupon-consumer")
public class CouponConsumer implements RocketMQListener<MqPaySuccessEvent>, RocketMQPushConsumerLifecycleListener {

    private static final Logger log = LoggerFactory.getLogger(CouponConsumer.class);

    @Autowired
    private MbrCouponMbrInnerService mbrCouponMbrInnerService;

    /**
     * 支付成功之后消费消息更改卡券的状态
     *
     * @param message
     */
    @Override
    public void onMessage(MqPaySuccessEvent message) {
        //订单状态判断
        if (OrderStatusEnum.PAY_SUCCESS.vlaue == message.getPayStatus()) {
            //判断卡券id不为空
            if (message.getMbrHasCouponId() != null) {
                //获取卡券信息
                AutoCouponMbr autoCouponMbr = mbrCouponMbrInnerService.get(message.getMbrHasCouponId());
                //判断卡券非空以及卡券的状态
                if (autoCouponMbr != null && CouponMbrStatusEnum.USED.value != autoCouponMbr.getStatus()) {
                    //新建卡券对象并更改信息
                    AutoCouponMbr newAutoCouponMbr = new AutoCouponMbr();
                    // A fresh object holding only the id and the changed fields is passed to
                    // update, rather than the loaded record. Because already-used coupons are
                    // skipped above, a redelivered event for the same coupon causes no second
                    // update.
                    newAutoCouponMbr.setId(autoCouponMbr.getId());
                    //关联的订单ID
                    newAutoCouponMbr.setOrderId(message.getOrderId());
                    //卡券状态已使用
                    newAutoCouponMbr.setStatus(CouponMbrStatusEnum.USED.value);
                    //使用时间
                    newAutoCouponMbr.setUseTime(message.getPayTime());
                    //更新卡券信息
                    mbrCouponMbrInnerService.update(newAutoCouponMbr);
                }
            }
        }
    }

    @Override
    public void prepareStart(DefaultMQPushConsumer consumer) {
        // set consumer consume message from now
        consumer.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        // Starting from the current time means a consumer group with no stored offset skips
        // messages sent before startup instead of reading the backlog. The helper writes the time
        // in the compact digit form that RocketMQ takes for this setting.
        consumer.setConsumeTimestamp(UtilAll.timeMillisToHumanString3(System.currentTimeMillis()));
    }
}
