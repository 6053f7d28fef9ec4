/*
 * Holds the member, merchant and status-bitmask criteria that a member-side coupon list query
 * filters by.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import lombok.Data;

/**
 * 用户端查询优惠券列表条件
 */

@Data
public class MbrCouponMbrCondition {
    // 优惠券状态过滤: 1未使用 2 已使用 4 过期 8 冻结
    public final static int STATUS_FILTER_UNUSE  = 1 << 0;
    public final static int STATUS_FILTER_USED   = 1 << 1;
    public final static int STATUS_FILTER_EXPIRE = 1 << 2;
    public final static int STATUS_FILTER_FREEZE = 1 << 3;
    /**
     * ORs all four single-bit flags: 1|2|4|8 gives 15.
     */
    public final static int STATUS_FILTER_ALL = STATUS_FILTER_UNUSE | STATUS_FILTER_USED | STATUS_FILTER_EXPIRE | STATUS_FILTER_FREEZE;

    private Long memberId;
    private Long merchantId;

    /**
     * Bitmask built from the STATUS_FILTER flags; for example, 3 is 1|2, meaning unused and used.
     */
    private Integer statusFilter;
}
