/*
 * Paged exchange records of a merchant, selected by member id directly or through the member's
 * mobile.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 积分兑换记录条件
 */
@Data
public class QueryMbrScoreExchangeRecordCondition extends Page {

    private Long merchantId;

    private Long memberId;

    /** 会员手机号，有值时按其查出 memberId */
    private String mobile;
}
