/*
 * Pairs one points rule id with one SKU id, as a Lombok @Data bean.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

@Data
public class CreateMbrScoreRuleHasSkuCommand {

    /**
     * 关联的积分规则id
     */
    private Long scoreRuleId;

    /**
     * 加分规则关联的sku_id
     */
    private Long skuId;
}
