/*
 * Pairs a member card spec id with the product ids to check against it.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.List;

import lombok.Data;

@Data
public class CheckCardCanBuyProCommand {
    /**
     * 会员卡规格ID
     */
    private Long mbrCardSpecId;
    /**
     * 商品ID
     */
    private List<Long> proIds;
}
