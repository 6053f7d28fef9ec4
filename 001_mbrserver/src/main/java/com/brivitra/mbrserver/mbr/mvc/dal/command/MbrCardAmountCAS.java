/*
 * Parameter bean for casBalance, holding a card id, an amount, a gift amount, an add-or-subtract
 * flag that starts as subtract, and opNum.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.command;

import com.brivitra.dream.common.enums.CalcTypeEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class MbrCardAmountCAS {
    private Long mbrCardId;
    private BigDecimal amount;
    private BigDecimal giftAmount;
    private Integer addOrSubtract = CalcTypeEnum.SUBTRACT.value;
    private Integer opNum;
}
