/*
 * Plain data holder for changing one recharge rule: the rule id, card spec, name, BigDecimal
 * amount, gift type and content, merchant and enable state.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import com.brivitra.dream.common.enums.EnableEnum;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ModifyMbrStoreRechargeRuleCommannd {

    /**
     * 规则id
     */
    private Long id;

    /**
     * 会员卡id
     */
    private Long cardSpecId;
    /**
     * 规则名称
     */
    private String name;
    /**
     * 充值金额
     */
    private BigDecimal amount;
    /**
     * 赠送类型
     */
    private Integer giftType;
    /**
     * 赠送内容
     */
    private String giftContent;

    private String giftContentName;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     *是否启用
     */
    private EnableEnum enableEnum;
}
