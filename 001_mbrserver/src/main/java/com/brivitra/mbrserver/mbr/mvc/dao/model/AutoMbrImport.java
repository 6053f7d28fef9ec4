/*
 * Row bean for mbr_import, one import job. It records the submitting staff, the data and result
 * URLs, a status, success and error counts, and the end time.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr_import
 */
@Data
public class AutoMbrImport implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private Long staffId;
    private String dataUrl;
    private Integer status;
    private Integer successTotal;
    private Integer errorTotal;
    private String resultUrl;
    private Date jobEndtime;
    private Date createTime;
}
