// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): order type carried by pay events.
package com.brivitra.dream.common.enums;

public enum OrderTypeEnum {
    /** 消费订单 */
    CONSUMER(1),
    /** 充值订单 */
    RECHARGE(2);

    public final int value;

    OrderTypeEnum(int value) {
        this.value = value;
    }

    public static OrderTypeEnum get(Integer value) {
        for (OrderTypeEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
