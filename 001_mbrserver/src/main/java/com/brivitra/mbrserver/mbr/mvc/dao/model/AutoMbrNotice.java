/*
 * Row bean for mbr_notice that holds a merchant's notice content, an idDeleted flag and the create
 * time.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr_notice
 */
@Data
public class AutoMbrNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private String content;
    private Integer idDeleted;
    private Date createTime;
}
