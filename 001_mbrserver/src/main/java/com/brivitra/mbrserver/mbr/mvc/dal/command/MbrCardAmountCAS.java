package com.brivitra.mbrserver.mbr.mvc.dal.command;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class MbrCardAmountCAS {
    private Long mbrCardId;
    private BigDecimal amount;
    private BigDecimal giftAmount;
    private Integer addOrSubtract = 2;
    private Integer opNum;
}
