// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): enabled/disabled flag.
package com.brivitra.dream.common.enums;

public enum EnableEnum {
    /** 禁用 */
    DISABLED(0),
    /** 启用 */
    ENABLED(1);

    public final int value;

    EnableEnum(int value) {
        this.value = value;
    }

    public static EnableEnum get(Integer value) {
        for (EnableEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
