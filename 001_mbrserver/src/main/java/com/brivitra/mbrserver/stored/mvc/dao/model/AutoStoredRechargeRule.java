/*
 * Serializable recharge rule of a merchant for one card spec. Recharging the set amount is paired
 * with a gift whose kind is coded in giftType and whose content is kept as text, whether it is an
 * amount, a score count or a coupon id; enable and topRecommended hold enum codes.
 */
package com.brivitra.mbrserver.stored.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 储值充值规则（表 stored_recharge_rule）
 */
@Data
public class AutoStoredRechargeRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private Long cardSpecId;
    private String name;
    /** 充值金额 */
    private BigDecimal amount;
    /** GiftTypeEnum */
    private Integer giftType;
    /** 赠送内容：金额、积分数或优惠券id */
    private String giftContent;
    private String giftContentName;
    /** EnableEnum */
    private Integer enable;
    /** TopRecommandEnum */
    private Integer topRecommended;
    private Date createTime;
}
