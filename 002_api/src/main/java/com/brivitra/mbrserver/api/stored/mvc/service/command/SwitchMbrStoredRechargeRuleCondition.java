/*
 * Lombok data holder carrying the card spec id, stored rule id, target EnableEnum state and
 * merchant id needed to switch one rule.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import com.brivitra.dream.common.enums.EnableEnum;
import lombok.Data;

/**
 * Description:会员启用禁用请求对象
 */
@Data
public class SwitchMbrStoredRechargeRuleCondition {

    private Long cardSpecId;
    /**
     * 会员规则
     */
    private Long storedRuleId;


    /**
     * 启用或禁用
     */
    private EnableEnum enable;

    private Long merchantId;
}
