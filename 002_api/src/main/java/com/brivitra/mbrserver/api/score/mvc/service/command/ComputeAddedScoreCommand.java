/*
 * Carries the inputs for working out the points to add for a member's payment, as a Lombok @Data
 * bean with accessors.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class ComputeAddedScoreCommand {

    /**
     * 商户独立id
     */
    private Long merchantId;

    /**
     * 会员ID
     */
    private Long mbrId;

    /**
     * 收（抵）费方式
     */
    private Long mbrCardSpecId;

    /**
     * 商品ID，充值时候为空
     */
    private Long proSkuId;

    /**
     * 实际支付金额
     */
    private BigDecimal realPayAmount;
}
