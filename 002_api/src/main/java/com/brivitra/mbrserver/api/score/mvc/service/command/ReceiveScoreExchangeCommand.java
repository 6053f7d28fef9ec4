/*
 * Names the exchange activity that a member of a merchant redeems.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

/**
 * 领取（兑换）积分兑换品
 */
@Data
public class ReceiveScoreExchangeCommand {

    /** 积分兑换活动id */
    private Long id;

    private Long memberId;

    private Long merchantId;
}
