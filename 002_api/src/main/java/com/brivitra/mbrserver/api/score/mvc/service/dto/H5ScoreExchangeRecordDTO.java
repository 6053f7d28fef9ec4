package com.brivitra.mbrserver.api.score.mvc.service.dto;

/**
 * H5 会员兑换记录（内容同 MbrScoreExchangeRecordDTO）
 */
public class H5ScoreExchangeRecordDTO extends MbrScoreExchangeRecordDTO {
}
