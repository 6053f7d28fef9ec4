/*
 * Coupon as shown to one member: the coupon's own settings, such as amount, minimum spend,
 * inventory, validity and activity window, plus that member's claim status and time and the SKUs
 * the coupon applies to.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.GasMbrProSkuDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 会员优惠劵（优惠券字段与 AutoCoupon 同名同型）
 */
@Data
public class MbrCouponDTO {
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
    private Integer totalInventory;
    /**
     * The remaining inventory is a field of its own next to the total, not derived inside this
     * class.
     */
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
    private String payLimit;
    private Date createTime;
    /** 活动状态（1-生效中 0-未开始 2-已失效） */
    private Integer couponStatus;
    /** 会员领取状态，未领取为 -1 */
    private Integer status;
    private Date getTime;
    /**
     * Applicable SKUs, each carrying only id and name.
     */
    private List<GasMbrProSkuDTO> skus;
}
