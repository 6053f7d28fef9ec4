// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): keys of the per-merchant member config (mbr_config.key).
package com.brivitra.dream.common.enums;

public enum MbrConfigEnum {
    CARD_COVER_CHOICE("CARD_COVER_CHOICE"),
    CARD_COVER_TYPE("CARD_COVER_TYPE"),
    GAS_LOGO("GAS_LOGO"),
    CONTACT_NUMBER("CONTACT_NUMBER"),
    CARD_PRIVILEGE_EXPLAIN("CARD_PRIVILEGE_EXPLAIN"),
    CARD_USE_NOTICE("CARD_USE_NOTICE"),
    GIFT_SCORE("GIFT_SCORE"),
    GIFT_COUPON_NUMBER("GIFT_COUPON_NUMBER"),
    GAS_AUTO_WORK("GAS_AUTO_WORK");

    public final String dbName;

    MbrConfigEnum(String dbName) {
        this.dbName = dbName;
    }

    public static MbrConfigEnum getFromDBName(String dbName) {
        for (MbrConfigEnum _enum : values()) {
            if (_enum.dbName.equals(dbName)) {
                return _enum;
            }
        }
        return null;
    }
}
