// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): kinds of member message sent on MBR_MSG_TAG.
package com.brivitra.dream.common.enums;

public enum MbrMsgEnum {
    REGISTORY,
    CONSUMER_MBRCARD,
    CONSUMER_OTHER,
    REFUND_MBRCARD,
    REFUND_OTHER,
    SCORE_EXCHANGE,
    RECHARGE_GIFT_SCORE,
    RECHARGE_GIFT_MONEY,
    RECHARGE_CUSTOM
}
