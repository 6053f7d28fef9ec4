/*
 * Maps the stored integer status of a points exchange campaign to a constant: 0 not started, 1 in
 * progress, 2 ended.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

/**
 * 描述:积分兑换活动状态
 */
public enum ScoreExchangeStatusEnum {
    /**
     * 未开始
     */
    NOT_AT(0, "未开始"),
    /**
     * 进行中
     */
    ON_GOINNG(1, "进行中"),
    /**
     * 已结束
     */
    END(2, "已结束");

    public final int value;
    public final String name;

    ScoreExchangeStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear scan over values(), so get(2) gives END; an unmatched code gives null, and a null
     * argument throws NullPointerException.
     */
    public static ScoreExchangeStatusEnum get(Integer value) {
        for (ScoreExchangeStatusEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
