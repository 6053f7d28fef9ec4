/*
 * Changes the stock of one exchange activity's SKU by a count, up or down as the enum says.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

/**
 * 修改积分兑换商品库存
 */
@Data
public class ModifyInventoryCommand {

    /** 积分兑换活动id */
    private Long id;

    private Long skuId;

    /** 增加或减少 */
    private ScoreInventoryEnum inScoreInventoryEnum;

    /** 变动数量 */
    private Integer inventory;
}
