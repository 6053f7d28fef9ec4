/*
 * Pairs a member id with that member's total card balance.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 会员余额(会员卡总余额)
 */
@Data
public class MbrBalanceDTO {

    private Long memberId;

    private BigDecimal totalBalance;
}
