/*
 * Query filter for score rules, by card spec, score rule and merchant ids.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import lombok.Data;

@Data
public class FindMbrScoreRuleCondition {

    private Long cardSpecId;


    private Long scoreRuleId;

    private Long merchantId;
}
