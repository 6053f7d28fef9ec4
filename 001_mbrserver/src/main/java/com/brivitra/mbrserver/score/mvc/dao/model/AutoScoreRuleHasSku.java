/*
 * Serializable row linking one score rule id to one SKU id; Lombok @Data generates its getters,
 * setters, equals and hashCode.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 积分规则适用的 sku（表 score_rule_has_sku）
 */
@Data
public class AutoScoreRuleHasSku implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long scoreRuleId;
    private Long skuId;
}
