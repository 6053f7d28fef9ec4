/*
 * Turns one card spec on or off for a merchant, carrying the state as an EnableEnum rather than a
 * raw code.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import com.brivitra.dream.common.enums.EnableEnum;

import lombok.Data;

/**
 * 商户卡种开关
 */
@Data
public class ModifyMbrCardSpecHasMerCommand {

    /**
     * 会员卡规格id
     */
    private Long id;

    private Long merchantId;

    private EnableEnum enable;
}
