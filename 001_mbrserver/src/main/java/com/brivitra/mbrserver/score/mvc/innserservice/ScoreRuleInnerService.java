/*
 * Service contract for merchant score rules. It covers a single rule lookup by condition and a
 * batch lookup by ids, plus two message-event handlers: a pay-success event credits the member
 * with score for the paid order, and a refund event deducts member score.
 */
package com.brivitra.mbrserver.score.mvc.innserservice;

import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.dream.common.mqevent.MqRefundEvent;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreRuleCondition;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreRule;

import java.util.List;

public interface ScoreRuleInnerService {

    /**
     * Returns the one AutoScoreRule that matches the condition.
     */
    AutoScoreRule getScoreRule(FindMbrScoreRuleCondition condition);

    /**
     * 批量查询积分规则
     * @param ids
     * @return
     */
    List<AutoScoreRule> getByIds(List<Long> ids);

    /**
     * 支付成功 生成 支付订单积分给会员
     * @param paySuccessEvent
     */
    void onPaySuccess(MqPaySuccessEvent paySuccessEvent);
    /**
     * 退款成功   扣减 会员积分
     * @param refundEvent
     */
    void onRefundSuccess(MqRefundEvent refundEvent);

}
