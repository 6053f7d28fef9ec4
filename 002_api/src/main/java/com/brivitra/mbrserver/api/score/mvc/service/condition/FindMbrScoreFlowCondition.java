/*
 * Filters one member's score flows within one merchant, optionally by flow types.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import lombok.Data;

import java.util.List;

/**
 * 查询会员积分流水
 */
@Data
public class FindMbrScoreFlowCondition {

    private Long memberId;

    private Long merchantId;

    /** 流水类型，空为全部 */
    private List<Integer> type;
}
