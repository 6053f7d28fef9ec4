/*
 * Holds one entry of a member's score ledger as a Lombok @Data bean.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.util.Date;

/**
 * 积分流水（字段与 AutoScoreFlow 同名同型）
 */
@Data
public class MbrScoreFlowDTO {
    private Long id;
    private Long memberId;
    private Long merchantId;
    /** ScoreFlowEnum.type */
    private Integer type;
    /**
     * Boxed Integer, so unboxing an unset value into an int throws NullPointerException.
     */
    private Integer score;
    private Integer postTradeBalance;
    private Long orderId;
    private Long orderRefundId;
    private String remark;
    private Date createTime;
}
