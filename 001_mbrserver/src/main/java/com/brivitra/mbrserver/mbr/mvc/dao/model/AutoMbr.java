/*
 * Lombok row bean for the mbr table. It holds a member's profile within a merchant, score totals,
 * consumption count, amount and last time, and the opNum and deleted columns.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 表 mbr
 */
@Data
public class AutoMbr implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private String name;
    private String mobile;
    private Integer sex;
    private Date birthday;
    private String headimgUrl;
    private Integer enable;
    private Integer agreement;
    private Long availableScore;
    private Long historyTotalScore;
    private Integer consumeCount;
    private BigDecimal consumeAmount;
    private Date lastConsumeTime;
    /** 油品偏好 */
    private Integer oilPreference;
    private Integer opNum;
    private Integer deleted;
    private Date createTime;
    private Date updateTime;
}
