/*
 * Pairs each member card rule setting with a field name and a storage key, and finds the constant
 * from either one by scanning all three values.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

/**
 * 会员卡规则配置枚举
 */
public enum MbrCardSpecConfigEnum {
    /**
     * 储值换等级积分开关
     */
    STORED_PAY_SCORE_SWITCH("storedPayScoreSwitch", "STORED_PAY_SCORE_SWITCH"),
    /**
     * 客户储值开关
     */
    STORED_CUSTOMER_SWITCH("storedCustomerSwitch", "STORED_CUSTOMER_SWITCH"),
    /**
     * 储值描述
     */
    STORED_DESC("storedDesc", "STORED_DESC");

    public final String field;

    public final String key;

    MbrCardSpecConfigEnum(String field, String key) {
        this.field = field;
        this.key = key;
    }

    /**
     * Calls equals on each constant's own field, so a null or unknown name returns null rather
     * than throwing.
     */
    public static MbrCardSpecConfigEnum getByField(String field) {
        for (MbrCardSpecConfigEnum mbrCardSpecConfigEnum : MbrCardSpecConfigEnum.values()) {
            if (mbrCardSpecConfigEnum.field.equals(field)) {
                return mbrCardSpecConfigEnum;
            }
        }
        return null;
    }

    /**
     * Same scan as getByField but matched on key; for example "STORED_DESC" returns STORED_DESC.
     */
    public static MbrCardSpecConfigEnum getByKey(String key) {
        for (MbrCardSpecConfigEnum mbrCardSpecConfigEnum : MbrCardSpecConfigEnum.values()) {
            if (mbrCardSpecConfigEnum.key.equals(key)) {
                return mbrCardSpecConfigEnum;
            }
        }
        return null;
    }
}
