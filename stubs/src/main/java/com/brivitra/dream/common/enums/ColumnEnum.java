// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): columns of a member-import row, keyed by the Excel header.
package com.brivitra.dream.common.enums;

public enum ColumnEnum {
    MOBILE("手机号"),
    NAME("姓名"),
    SEX("性别"),
    BIRTHDAY("生日"),
    SCORE("积分"),
    GAS_BALANCE("汽油卡余额"),
    DIESEL_BALANCE("柴油卡余额");

    public final String key;

    ColumnEnum(String key) {
        this.key = key;
    }
}
