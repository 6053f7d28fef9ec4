/*
 * Same shape as MbrBalanceDTO: a member id plus the total card balance.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 会员的会员卡总余额
 */
@Data
public class MbrCardBalanceDTO {

    private Long memberId;

    private BigDecimal totalBalance;
}
