package com.brivitra.mbrserver.api.score.mvc.service.dto;

/**
 * 会员积分流水分页项（内容同 MbrScoreFlowDTO）
 */
public class MbrScoreCreditFlowDTO extends MbrScoreFlowDTO {
}
