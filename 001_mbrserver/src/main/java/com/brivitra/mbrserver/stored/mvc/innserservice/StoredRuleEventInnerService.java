/*
 * Declares the two stored-value event handlers, one for pay-success messages and one for refund
 * messages.
 */
package com.brivitra.mbrserver.stored.mvc.innserservice;

import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.mqevent.MqRefundEvent;

public interface StoredRuleEventInnerService {
    /**
     * 消费完成后,给用户增加储值,以及储值流水记录
     */
    void paySuccess(MqPaySuccessEvent event);

    /**
     * 退款完成后,用户变动记录
     */
    void refundSuccess(MqRefundEvent event);
}
