/*
 * Maps the stored integer status of a points exchange record to a constant: 0 is not picked up, 1
 * is picked up.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

/**
 * 描述:积分兑换纪录状态
 */
public enum ScoreExchangeRecordStatusEnum {
    /**
     * 未提货
     */
    NNO_DELIVERY(0, "未提货"),
    /**
     * 已提货
     */
    DELIVERY(1, "已提货");

    public final int value;
    public final String name;

    ScoreExchangeRecordStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Scans values() for a matching code, so get(1) gives DELIVERY; an unknown code gives null,
     * and a null argument throws NullPointerException.
     */
    public static ScoreExchangeRecordStatusEnum get(Integer value) {
        for (ScoreExchangeRecordStatusEnum _enum : values()) {
            if (value.equals(_enum.value)) {
                return _enum;
            }
        }
        return null;
    }
}
