/*
 * Lombok @Data row bean for the coupon table, so getters, setters, equals, hashCode and toString
 * are generated for every field. Money values are BigDecimal and time bounds are Date.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 优惠券（表 coupon）
 */
@Data
public class AutoCoupon implements Serializable {
    /**
     * The fixed serial version keeps serialized instances readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private Long cardSpecId;
    private String couponNumber;
    private String name;
    private BigDecimal amount;
    private Byte type;
    private String promoteType;
    private String logo;
    private BigDecimal leastCost;
    private Integer getLimit;
    /** 总库存，99999 表示不限 */
    private Integer totalInventory;
    private Integer availInventory;
    /** 有效时间类型（1-固定时长 0-固定日期） */
    private Integer dateType;
    private Integer fixedTerm;
    private Date useTimeBegin;
    private Date useTimeEnd;
    private String useTimeWeek;
    private String useTimeHour;
    private Date actTimeStart;
    private Date actTimeEnd;
    private String remark;
    private Integer delFlag;
    private String payLimit;
    /** 乐观锁版本号 */
    private Integer opNum;
    private Date createTime;
    private Date updateTime;
}
