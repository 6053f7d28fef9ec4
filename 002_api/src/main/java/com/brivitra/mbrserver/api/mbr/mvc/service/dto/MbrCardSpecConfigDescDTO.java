package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员卡规格储值说明
 */
@Data
public class MbrCardSpecConfigDescDTO {

    /**
     * 储值规则说明
     */
    private String storedDesc;
}
