/*
 * Changes a member's balance on the card of one spec; the two enums pick the card spec and the
 * calculation applied with amount.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.MbrCardSpecEnum;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 修改会员可用余额(会员的该卡种会员卡)
 */
@Data
public class ModifyBalanceCommand {

    private Long mbrId;

    private MbrCardSpecEnum cardSpecEnum;

    private CalcTypeEnum calcTypeEnum;

    private BigDecimal amount;
}
