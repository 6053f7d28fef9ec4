/*
 * Records an import request: the merchant, the staff id and the URL of the member data.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 新增会员导入记录
 */
@Data
public class SaveMbrImportCommand {

    private Long merchantId;

    /**
     * 职员id
     */
    private Long staffId;

    /**
     * 会员数据url地址
     */
    private String dataUrl;
}
