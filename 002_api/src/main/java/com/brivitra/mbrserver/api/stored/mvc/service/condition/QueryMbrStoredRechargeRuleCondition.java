/*
 * Filters recharge rules by merchant and card spec; the generated equals and hashCode skip fields
 * inherited from Page.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 商户卡规格下的充值规则列表条件
 */
@Data
public class QueryMbrStoredRechargeRuleCondition extends Page {

    private Long merchantId;

    private Long cardSpecId;

    /** 是否启用，空为全部 */
    private Integer enable;
}
