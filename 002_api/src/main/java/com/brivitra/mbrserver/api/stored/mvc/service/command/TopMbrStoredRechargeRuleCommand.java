/*
 * Lombok data holder carrying the card spec id, stored rule id, TopRecommandEnum value and
 * merchant id needed to pin or unpin one rule.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import com.brivitra.dream.common.enums.TopRecommandEnum;
import lombok.Data;

/**
 * Description:会员规则置顶或取消置顶对象
 */
@Data
public class TopMbrStoredRechargeRuleCommand {

    private Long cardSpecId;
    /**
     * 会员规则
     */
    private Long storedRuleId;

    /**
     * 置顶或取消置顶
     */
    private TopRecommandEnum topRecommended;

    private Long merchantId;
}
