/*
 * Row bean for mbr_card_spec_has_mer that links a merchant to a card spec with an enable flag. It
 * has no id field.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr_card_spec_has_mer
 */
@Data
public class AutoMbrCardSpecHasMer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long merchantId;
    private Long cardSpecId;
    private Integer enable;
    private Date createTime;
}
