/*
 * Paged score flow query for one member at one merchant.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 分页查询会员积分流水
 */
@Data
public class FindScoreFlowCondition extends Page {

    private Long memberId;

    private Long merchantId;
}
