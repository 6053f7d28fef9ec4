package com.brivitra.mbrserver.api.stored.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 会员卡账户统计
 */
@Data
public class MbrCardAccountCountDTO {

    /** 累计充值金额 */
    private BigDecimal amount;

    /** 可用余额 */
    private BigDecimal balance;
}
