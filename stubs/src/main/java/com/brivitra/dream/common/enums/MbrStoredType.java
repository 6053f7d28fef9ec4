// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): display names of stored-value flow types (codes as StoredFlowEnum).
package com.brivitra.dream.common.enums;

public enum MbrStoredType {
    RECHARGE(1, "充值"),
    RECHARGE_GIFT(2, "充值赠送"),
    CARD_CONSUMER(3, "会员卡消费"),
    REFUND(4, "退款"),
    IMPORT(5, "导入");

    public final int value;
    public final String name;

    MbrStoredType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static MbrStoredType getStoredType(Byte value) {
        for (MbrStoredType _enum : values()) {
            if (_enum.value == value) {
                return _enum;
            }
        }
        return null;
    }
}
