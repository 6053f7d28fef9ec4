/*
 * Lombok @Data bean with five Integer fields, each followed by a BigDecimal percent field; nothing
 * here computes or checks the percents, so callers must set both values of each pair.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AnalysisCouponDTO {

    private Integer newMember;

    private BigDecimal newMemberPercent;

    private Integer returnMember;

    private BigDecimal returnMemberPercent;

    private Integer sevenDays;

    private BigDecimal sevenDaysPercent;

    private Integer oneMonth;

    private BigDecimal oneMonthPercent;

    private Integer oneQuarter;

    private BigDecimal oneQuarterPercent;

}
