// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): gift type of a stored-value recharge rule.
package com.brivitra.dream.common.enums;

public enum GiftTypeEnum {
    /** 赠送金额 */
    RECHARGE(1),
    /** 赠送优惠券 */
    COUPON(2),
    /** 赠送积分 */
    SCORE(3);

    public final int value;

    GiftTypeEnum(int value) {
        this.value = value;
    }

    public static GiftTypeEnum get(Integer value) {
        for (GiftTypeEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
