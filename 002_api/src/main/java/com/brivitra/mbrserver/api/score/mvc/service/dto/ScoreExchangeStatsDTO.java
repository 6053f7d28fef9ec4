package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

/**
 * 兑换记录按状态（ScoreExchangeRecordStatusEnum）统计
 */
@Data
public class ScoreExchangeStatsDTO {

    /** 未提货 */
    private Long noDeliveryCount;

    /** 已提货 */
    private Long deliveryCount;
}
