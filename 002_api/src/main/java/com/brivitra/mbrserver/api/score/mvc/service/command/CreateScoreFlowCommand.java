/*
 * One score movement to record for a member: the type code, the score and the balance after it,
 * plus the order, refund, rule or exchange it relates to and the operator.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

/**
 * 新增积分流水（字段与 AutoScoreFlow 同名同型）
 */
@Data
public class CreateScoreFlowCommand {

    private Long memberId;

    private Long merchantId;

    /** 流水类型 ScoreFlowEnum.type */
    private Integer type;

    private Integer score;

    /** 交易后可用积分 */
    private Integer postTradeBalance;

    private Long orderId;

    private Long orderRefundId;

    private Long scoreRuleId;

    private Long scoreExchangeId;

    /** 操作人 */
    private Long userId;

    private String remark;
}
