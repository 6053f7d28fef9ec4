// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): plus/subtract flag of balance, score and inventory changes.
package com.brivitra.dream.common.enums;

public enum CalcTypeEnum {
    /** 增加 */
    PLUS(1),
    /** 减少 */
    SUBTRACT(2);

    public final int value;

    CalcTypeEnum(int value) {
        this.value = value;
    }
}
