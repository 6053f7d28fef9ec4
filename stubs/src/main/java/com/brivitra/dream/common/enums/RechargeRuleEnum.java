// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): recharge by a merchant rule (NORMAL, rule id > 0) or by a custom amount (CUSTOM, rule id -1).
package com.brivitra.dream.common.enums;

public enum RechargeRuleEnum {
    /** 按商户充值规则充值（规则ID > 0） */
    NORMAL(0),
    /** 自定义金额充值 */
    CUSTOM(-1);

    public final long value;

    RechargeRuleEnum(long value) {
        this.value = value;
    }
}
