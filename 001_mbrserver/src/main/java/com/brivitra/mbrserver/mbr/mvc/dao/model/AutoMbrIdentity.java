/*
 * Row bean for mbr_identity that ties a member id within a merchant to an openId string.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 表 mbr_identity
 */
@Data
public class AutoMbrIdentity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long memberId;
    private Long merchantId;
    private String openId;
}
