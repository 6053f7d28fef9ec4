/*
 * Paged filter for a merchant's exchange activities by name and status code.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 积分兑换活动列表条件
 */
@Data
public class MbrScoreExchangeCondition extends Page {

    private Long merchantId;

    /** 活动名称 */
    private String name;

    /** 活动状态，-1 为全部 */
    private Integer status;
}
