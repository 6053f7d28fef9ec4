/*
 * Pairs a member id with a coupon id; Lombok adds a builder and both constructors.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ReceivedCouponCommand {

	private Long mbrId;
	private Long couponId;

}
