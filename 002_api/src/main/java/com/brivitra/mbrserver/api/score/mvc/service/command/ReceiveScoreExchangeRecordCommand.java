/*
 * Records a member's exchange under one activity, with its pickup code, status code and exchange
 * time.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

import java.util.Date;

/**
 * 新增积分兑换记录（字段与 AutoScoreExchangeRecord 同名同型）
 */
@Data
public class ReceiveScoreExchangeRecordCommand {

    private Long scoreExchangeId;

    private Long memberId;

    /** 提货码 */
    private Long code;

    /** ScoreExchangeRecordStatusEnum.value */
    private Integer status;

    private Date exchangeTime;
}
