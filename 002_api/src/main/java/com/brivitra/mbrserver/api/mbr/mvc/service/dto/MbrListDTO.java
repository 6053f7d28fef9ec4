/*
 * Row of the member management list: name, mobile, sex, available score, total card balance and
 * creation time.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 会员管理列表
 */
@Data
public class MbrListDTO {

    private Long id;

    private String name;

    private String mobile;

    private Integer sex;

    private Long availableScore;

    /**
     * 会员卡总余额
     */
    private BigDecimal totalBalance;

    private Date createTime;
}
