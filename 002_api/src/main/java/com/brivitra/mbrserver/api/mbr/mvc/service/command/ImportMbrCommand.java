package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 导入会员command
 */
@Data
public class ImportMbrCommand {

    /**
     * 商户id
     */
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
