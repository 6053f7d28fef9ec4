/*
 * Entity for one row of score_exchange_record: one member redeeming one score exchange. It holds a
 * numeric pickup code, a status, the exchange time and the pickup time.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 积分兑换记录（表 score_exchange_record）
 */
@Data
public class AutoScoreExchangeRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long scoreExchangeId;
    private Long memberId;
    /** 提货码 */
    private Long code;
    /** ScoreExchangeRecordStatusEnum */
    private Integer status;
    private Date exchangeTime;
    /** 提货时间 */
    private Date useTime;
}
