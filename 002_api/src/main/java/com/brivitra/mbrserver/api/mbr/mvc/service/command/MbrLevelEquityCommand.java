package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 会员等级权益
 */
@Data
public class MbrLevelEquityCommand {

    /**
     * 折扣
     */
    private BigDecimal discount;
    /**
     * 得分倍数(积分倍率)
     */
    private  BigDecimal scoreMultiple;

}
