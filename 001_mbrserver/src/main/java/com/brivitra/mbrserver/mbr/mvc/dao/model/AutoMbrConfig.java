/*
 * Row bean for mbr_config that stores one key and value setting for a merchant, with create and
 * update times.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr_config
 */
@Data
public class AutoMbrConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private String key;
    private String value;
    private Date createTime;
    private Date updateTime;
}
