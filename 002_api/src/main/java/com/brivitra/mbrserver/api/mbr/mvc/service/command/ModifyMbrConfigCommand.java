/*
 * Carries a merchant id and the configuration entries to change, as key to value.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Map;

import lombok.Data;

/**
 * 修改会员配置
 */
@Data
public class ModifyMbrConfigCommand {

    private Long merchantId;

    /**
     * 配置项 key -> value
     */
    private Map<String, String> configMap;
}
