/*
 * Lombok-generated accessors make this a plain holder for the coupon fields sent when a coupon is
 * saved. Nothing here validates or links the fields, such as inventory against total or start
 * against end.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import com.brivitra.dream.common.enums.IsDeletedEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 优惠劵保存（字段与 AutoCoupon 同名同型，供 BeanUtils.copyProperties）
 */
@Data
public class MbrCouponSaveCommand {
    private Long merchantId;
    private Long cardSpecId;
    private String name;
    private BigDecimal amount;
    private Byte type;
    private String promoteType;
    private String logo;
    private BigDecimal leastCost;
    private Integer getLimit;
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
    /**
     * Defaults to the not-deleted value, so a request that never sets it saves a live coupon.
     */
    private Integer delFlag = IsDeletedEnum.NO.value;
    private String payLimit;
}
