/*
 * Bundles import rows keyed by row number with their merchant and the Redis key where progress is
 * tracked.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 执行会员导入
 */
@Data
public class ImportMemberThreadCommand {

    /**
     * 导入进度的redis key(MbrRedisConst.mbrImport(导入记录id))
     */
    private String flag;

    private Long merchantId;

    /**
     * 行号 -> 该行数据(列名 -> 值)
     */
    private Map<Integer, List> data;
}
