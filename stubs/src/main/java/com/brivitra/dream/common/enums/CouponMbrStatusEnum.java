// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): status of a member's coupon.
package com.brivitra.dream.common.enums;

public enum CouponMbrStatusEnum {
    /** 未使用 */
    NO_USED(0),
    /** 已使用 */
    USED(1),
    /** 已过期 */
    OVERDUE(2),
    /** 冻结（核销后待支付） */
    FREEZE(3);

    public final int value;

    CouponMbrStatusEnum(int value) {
        this.value = value;
    }

    public static CouponMbrStatusEnum get(Integer value) {
        for (CouponMbrStatusEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
