// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): ids of the built-in member card specs.
package com.brivitra.dream.common.enums;

public enum MbrCardSpecEnum {
    /** 汽油卡 */
    PETROLCARD(1),
    /** 柴油卡 */
    DIESELSCARD(2);

    public final Integer value;

    MbrCardSpecEnum(Integer value) {
        this.value = value;
    }
}
