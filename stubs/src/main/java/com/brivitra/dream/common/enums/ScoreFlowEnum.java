// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): score flow types (score_flow.type).
package com.brivitra.dream.common.enums;

public enum ScoreFlowEnum {
    CONSUMER_GIFT(1, "消费赠送"),
    REFUND_SUBTRACT(2, "退款扣除"),
    RECHARGE(3, "积分兑换"),
    REGISTER_GIFT(4, "开卡赠送"),
    SCORE_HAND_INCREASE(5, "手动增加"),
    SCORE_HAND_DECREASE(6, "手动减少"),
    RECHARGE_GIFT(7, "充值赠送"),
    IMPORT(8, "导入");

    public final int type;
    public final String typeText;

    ScoreFlowEnum(int type, String typeText) {
        this.type = type;
        this.typeText = typeText;
    }

    public static ScoreFlowEnum get(Integer type) {
        for (ScoreFlowEnum _enum : values()) {
            if (type.equals(_enum.type)) {
                return _enum;
            }
        }
        return null;
    }
}
