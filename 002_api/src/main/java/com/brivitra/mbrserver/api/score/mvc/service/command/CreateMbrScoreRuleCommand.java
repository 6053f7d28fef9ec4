package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 积分规则（满 amount 元赠 score 积分）及其适用商品；除 scoreRuleId、skuIds 外与 AutoScoreRule 同名同型
 */
@Data
public class CreateMbrScoreRuleCommand {

    private Long scoreRuleId;

    private Long merchantId;

    private Long cardSpecId;

    private BigDecimal amount;

    private Integer score;

    /** 适用商品 sku id */
    private List<Long> skuIds;
}
