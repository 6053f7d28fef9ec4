/*
 * One row per pairing of a score rule with an applicable SKU.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

/**
 * 积分规则适用商品
 */
@Data
public class MbrScoreRuleHasSkuDTO {
    private Long scoreRuleId;
    private Long skuId;
    private String skuName;
}
