/*
 * State of one member import: source URL, progress status, success and error counts, result report
 * URL, and the creation and job end times.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.util.Date;

import lombok.Data;

/**
 * 会员导入记录
 */
@Data
public class MbrImportDTO {

    private Long id;

    /**
     * 会员数据url地址
     */
    private String dataUrl;

    /**
     * 0 待导入 1 导入中 2 已完成
     */
    private Integer status;

    private Integer successTotal;

    private Integer errorTotal;

    /**
     * 导入结果报表地址
     */
    private String resultUrl;

    private Date createTime;

    private Date jobEndtime;
}
