/*
 * Holds the card spec, member and merchant ids for a member discount check.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import lombok.Data;

/**
 * 会员折扣校验
 **/
@Data
public class FindMemberAvailableAmountAndSkusCondition {

	private Long cardSpecId;

	private Long memberId;

	private Long merchantId;
}
