/*
 * Holds a score rule as a Lombok @Data bean.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 积分规则（字段与 AutoScoreRule 同名同型）及其适用商品
 */
@Data
public class MbrScoreRuleDTO {
    private Long id;
    private Long merchantId;
    private Long cardSpecId;
    /** 满多少元 */
    private BigDecimal amount;
    /** 赠多少积分 */
    private Integer score;
    /**
     * Lombok's equals compares this list element by element, through each item's own equals.
     */
    private List<MbrScoreRuleHasSkuDTO> skuDTOS;
}
