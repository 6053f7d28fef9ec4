// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): pay entry (channel) of an order; codes match coupon.pay_limit ("1" member card, "2" WeChat).
package com.brivitra.dream.common.enums;

public enum PayEntryEnum {
    MBR_CARD(1, "会员卡"),
    WXPAY(2, "微信支付");

    public final int value;
    public final String name;

    PayEntryEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static PayEntryEnum of(Integer value) {
        for (PayEntryEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
