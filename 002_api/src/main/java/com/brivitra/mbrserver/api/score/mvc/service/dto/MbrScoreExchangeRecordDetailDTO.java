/*
 * Holds one score exchange detail as a Lombok @Data bean with generated accessors, equals and
 * hashCode.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.util.Date;

/**
 * 积分兑换记录详情（字段与 AutoScoreExchangeRecord 同名同型）
 */
@Data
public class MbrScoreExchangeRecordDetailDTO {
    private Long id;
    private Long scoreExchangeId;
    private Long memberId;
    private Long code;
    private Integer status;
    private Date exchangeTime;
    private Date useTime;
}
