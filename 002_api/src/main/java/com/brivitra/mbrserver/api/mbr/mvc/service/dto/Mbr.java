/*
 * Member view with profile fields, available score and the total balance across the member's
 * cards, with money kept as BigDecimal.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 会员
 */
@Data
public class Mbr {

    private Long id;

    private Long merchantId;

    private String name;

    private String mobile;

    /**
     * 性别 1男 0女
     */
    private Integer sex;

    private Date birthday;

    private String headimgUrl;

    /**
     * 可用积分
     */
    private Long availableScore;

    /**
     * 会员卡总余额
     */
    private BigDecimal totalBalance;
}
