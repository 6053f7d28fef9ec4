// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): order status carried by pay/refund events.
package com.brivitra.dream.common.enums;

public enum OrderStatusEnum {
    /** 支付成功 */
    PAY_SUCCESS(1),
    /** 全额退款 */
    FULL_REFUND(2);

    public final int vlaue;

    OrderStatusEnum(int vlaue) {
        this.vlaue = vlaue;
    }
}
