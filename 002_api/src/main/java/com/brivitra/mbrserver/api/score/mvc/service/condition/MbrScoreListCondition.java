/*
 * Paged score records of a member at a merchant, narrowed to one flow type when type is set.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 会员积分记录条件
 */
@Data
public class MbrScoreListCondition extends Page {

    private Long memberId;

    private Long merchantId;

    /** 流水类型 ScoreFlowEnum.type，空为全部 */
    private Integer type;
}
