/*
 * Row bean for mbr_card, one card per member and card spec, with available, recharged and gift
 * amounts as BigDecimal.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr_card
 */
@Data
public class AutoMbrCard implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long memberId;
    private Long cardSpecId;
    private String cardNumber;
    private BigDecimal availableAmount;
    private BigDecimal historyRechargeAmount;
    private BigDecimal historyGiftAmount;
    private Integer enable;
    private Integer opNum;
    private Date createTime;
}
