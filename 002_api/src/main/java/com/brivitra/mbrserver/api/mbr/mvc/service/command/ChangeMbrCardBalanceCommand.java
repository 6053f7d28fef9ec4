/*
 * Carries a request to change a member card balance: a calculation type, an amount, an optional
 * gift amount, and a target. The target is either a card id or a member id plus card spec, and
 * each constructor fills only one of these forms.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.MbrCardSpecEnum;

import java.math.BigDecimal;

import javax.validation.constraints.DecimalMax;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ChangeMbrCardBalanceCommand {

    /**
     * 计算类型
     */
    @NotNull
    private CalcTypeEnum calcTypeEnum;

    @NotNull
    @Digits(integer = 5, fraction = 2)
    @DecimalMin("0.01")
    @DecimalMax("99999.99")
    private BigDecimal amount;

    /**
     * 会员卡赠送金额
     */
    @Digits(integer = 5, fraction = 2)
    @DecimalMin("0.01")
    @DecimalMax("99999.99")
    private BigDecimal giftAmount;

    /**
     * 会员卡ID
     */
    @Min(1)
    private Long mbrCardId;

    @Min(1)
    private Long mbrId;

    /**
     * 会员卡属性
     */
    private MbrCardSpecEnum cardSpecEnum;

    /**
     * Targets a card by id. mbrId and cardSpecEnum stay null.
     */
    public ChangeMbrCardBalanceCommand(CalcTypeEnum calcTypeEnum, BigDecimal amount, BigDecimal giftAmount, Long mbrCardId) {
        this.calcTypeEnum = calcTypeEnum;
        this.amount = amount;
        this.giftAmount = giftAmount;
        this.mbrCardId = mbrCardId;
    }

    /**
     * Targets a member's card by member id and card spec. mbrCardId stays null.
     */
    public ChangeMbrCardBalanceCommand(CalcTypeEnum calcTypeEnum, BigDecimal amount, BigDecimal giftAmount, Long mbrId, MbrCardSpecEnum cardSpecEnum) {
        this.calcTypeEnum = calcTypeEnum;
        this.amount = amount;
        this.giftAmount = giftAmount;
        this.mbrId = mbrId;
        this.cardSpecEnum = cardSpecEnum;
    }

}
