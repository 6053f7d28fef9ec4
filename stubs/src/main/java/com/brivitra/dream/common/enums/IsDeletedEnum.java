// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): deleted flag.
package com.brivitra.dream.common.enums;

public enum IsDeletedEnum {
    /** 未删除 */
    NO(0),
    /** 已删除 */
    YES(1);

    public final int value;

    IsDeletedEnum(int value) {
        this.value = value;
    }
}
