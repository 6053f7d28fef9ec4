// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): top-recommended flag of a recharge rule.
package com.brivitra.dream.common.enums;

public enum TopRecommandEnum {
    /** 不推荐 */
    No(0),
    /** 置顶推荐 */
    YES(1);

    public final int value;

    TopRecommandEnum(int value) {
        this.value = value;
    }
}
