/*
 * Row bean for mbr_card_spec holding only an id and a name.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 表 mbr_card_spec
 */
@Data
public class AutoMbrCardSpec implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
}
