/*
 * ScoreFlowInnerServiceImpl.get skips each field left null, so every null widens the match.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import lombok.Data;

/**
 * 按类型和订单/退款单查询一条积分流水
 */
@Data
public class GetMbrScoreFlowCondition {

    private Integer type;

    private Long orderId;

    private Long orderRefundId;
}
