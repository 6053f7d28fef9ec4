// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): stored-value flow types (stored_flow.type).
package com.brivitra.dream.common.enums;

public enum StoredFlowEnum {
    /** 充值 */
    RECHARGE(1),
    /** 充值赠送 */
    RECHARGE_GIFT(2),
    /** 会员卡消费 */
    CARD_CONSUMER(3),
    /** 退款 */
    REFUND(4),
    /** 导入 */
    IMPORT(5);

    public final int value;

    StoredFlowEnum(int value) {
        this.value = value;
    }
}
