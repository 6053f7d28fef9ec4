/*
 * Carries a merchant id with the member configuration entries to create, as a key-to-value map.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Map;

import lombok.Data;

/**
 * 新增会员配置
 */
@Data
public class CreateMbrConfigCommand {

    private Long merchantId;

    /**
     * 配置项 key -> value
     */
    private Map<String, String> mbrConfigMap;
}
