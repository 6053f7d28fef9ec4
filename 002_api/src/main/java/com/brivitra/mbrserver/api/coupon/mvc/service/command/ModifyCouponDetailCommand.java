/*
 * Mutable data holder for the values used to modify one coupon's details, identified by merchantId
 * and id, with amount, spending threshold, inventory, usage-time and activity-time fields; Lombok
 * generates every accessor.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import com.brivitra.dream.common.enums.IsDeletedEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class ModifyCouponDetailCommand {
    private Long merchantId;
    private Long id;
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
     * Starts as IsDeletedEnum.NO.value, so a command built without calling setDelFlag carries the
     * not-deleted flag.
     */
    private Integer delFlag = IsDeletedEnum.NO.value;
    private String payLimit;
}
