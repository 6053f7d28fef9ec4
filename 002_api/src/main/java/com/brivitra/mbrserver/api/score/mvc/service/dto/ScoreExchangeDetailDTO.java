package com.brivitra.mbrserver.api.score.mvc.service.dto;

/**
 * 兑换记录列表项（内容同 MbrScoreExchangeRecordDTO）
 */
public class ScoreExchangeDetailDTO extends MbrScoreExchangeRecordDTO {
}
