/*
 * Maps the direction of a points ledger entry to a constant, where the codes run against
 * declaration order.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

/**
 * 描述:积分流水增加减少枚举
 */
@Deprecated
public enum ScoreInventoryEnum {
    /**
     * 增加
     */
    ADD(1, "增加"),
    /**
     * 减少
     */
    REDUCE(0, "减少");

    public final int value;
    public final String name;

    ScoreInventoryEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * An unknown code gives null, and a null argument throws NullPointerException.
     */
    public static ScoreInventoryEnum get(Integer value) {
        for (ScoreInventoryEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
