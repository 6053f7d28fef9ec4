/*
 * Carries the card specification, stored rule and merchant IDs for a stored recharge rule request.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.command;

import lombok.Data;

@Data
public class DelMbrStoredRechargeRuleCommand {

	private Long cardSpecId;
	
	private Long storedRuleId;
	
	private Long merchantId;

}
