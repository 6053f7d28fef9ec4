// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.enums): default texts of the WeChat template message for each member message kind.
package com.brivitra.dream.common.enums;

public enum WxMsgTemplateEnum {
    REGISTORY(MbrMsgEnum.REGISTORY, "恭喜您成为{merchantName}的会员", "感谢您的支持"),
    CONSUMER_MBRCARD(MbrMsgEnum.CONSUMER_MBRCARD, "您的会员卡消费成功", "感谢您的惠顾"),
    CONSUMER_OTHER(MbrMsgEnum.CONSUMER_OTHER, "您的积分发生变动", "感谢您的惠顾"),
    REFUND_MBRCARD(MbrMsgEnum.REFUND_MBRCARD, "您的会员卡退款已到账", "感谢您的支持"),
    REFUND_OTHER(MbrMsgEnum.REFUND_OTHER, "您的订单已退款", "感谢您的支持"),
    SCORE_EXCHANGE(MbrMsgEnum.SCORE_EXCHANGE, "您的积分兑换成功", "感谢您的支持"),
    RECHARGE_GIFT_SCORE(MbrMsgEnum.RECHARGE_GIFT_SCORE, "您的会员卡充值成功", "感谢您的支持"),
    RECHARGE_GIFT_MONEY(MbrMsgEnum.RECHARGE_GIFT_MONEY, "您的会员卡充值成功", "感谢您的支持"),
    RECHARGE_CUSTOM(MbrMsgEnum.RECHARGE_CUSTOM, "您的会员卡充值成功", "感谢您的支持");

    public final MbrMsgEnum mbrMsgEnum;
    public final String defaultFirst;
    public final String defaultRemark;

    WxMsgTemplateEnum(MbrMsgEnum mbrMsgEnum, String defaultFirst, String defaultRemark) {
        this.mbrMsgEnum = mbrMsgEnum;
        this.defaultFirst = defaultFirst;
        this.defaultRemark = defaultRemark;
    }

    public static WxMsgTemplateEnum of(MbrMsgEnum mbrMsgEnum) {
        for (WxMsgTemplateEnum _enum : values()) {
            if (_enum.mbrMsgEnum == mbrMsgEnum) {
                return _enum;
            }
        }
        return null;
    }
}
