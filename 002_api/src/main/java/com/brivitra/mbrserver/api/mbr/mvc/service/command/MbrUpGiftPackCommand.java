package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 会员升级礼包
 */
@Data
public class MbrUpGiftPackCommand {

    /**
     * 会员等级id
     */
    private Long levelId;

    /**
     * 赠送汽油金额
     */
    private BigDecimal giftGasolineAmount;

    /**
     * 赠送柴油金额
     */
    private BigDecimal giftDieselAmount;

    /**
     * 赠送优惠券id
     */
    private Long couponId;

    /**
     * 赠送积分
     */
    private Integer giftScore;

}
