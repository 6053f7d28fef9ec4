/*
 * Row bean for score_flow, one score change of a member at a merchant. It has columns linking the
 * change to an order, a refund, a score rule and an exchange, plus the operator.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 积分变更流水（表 score_flow）
 */
@Data
public class AutoScoreFlow implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long memberId;
    private Long merchantId;
    /** ScoreFlowEnum.type */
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
    private Date createTime;
}
