package com.brivitra.mbrserver.api.stored.mvc.service.condition;

import lombok.Data;

/**
 * <p>
 * get Stored Recharge Rule
 * </p>
 *
 */
@Data
public class GetMbrStoredRechargeRuleCondition {
    /**
     * Every field is a wrapper type, so any of them may be left null.
     */
    private Long cardSpecId;
    private Long storedRuleId;
    private Long merchantId;
    private Integer enable;
}
