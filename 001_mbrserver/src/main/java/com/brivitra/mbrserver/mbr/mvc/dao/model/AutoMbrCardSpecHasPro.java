/*
 * Row bean for mbr_card_spec_has_pro that links a card spec id to a product id.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 表 mbr_card_spec_has_pro
 */
@Data
public class AutoMbrCardSpecHasPro implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long cardSpecId;
    private Long proId;
}
