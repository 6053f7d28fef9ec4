/*
 * Carries the input for creating a stored-value recharge rule: card specification, amount, gift
 * type and content, merchant, and the enable state as an integer and as an EnableEnum.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import com.brivitra.dream.common.enums.EnableEnum;
import lombok.Data;

import java.math.BigDecimal;

/**
 * cardSpecId is a primitive long, so an unset value reads as 0, while every other field reads as
 * null.
 */
@Data
public class CreateMbrStoreRechargeRuleCommand {
	
	/**
	 * 卡规格ID
	 */
	private long cardSpecId;
	
	/**
	 * 充值规则名称
	 */
	private String name;

	/**
	 * 充值金额
	 */
	private BigDecimal amount;
	
	/**
	 * 赠送额度类型
	 */
	private Integer giftType;
	
	/**
	 * 赠送额度内容
	 */
	private String giftContent;
	
	/**
	 * 赠送内容中文
	 */
	private String giftContentName;
	
	/**
	 * 商户ID
	 */
	private Long merchantId;
	
	/**
	 * 是否启用
	 */
	private Integer enable;
	
	/**
	 * 启用状态，枚举定义
	 */
	private EnableEnum enableEnum;

}
