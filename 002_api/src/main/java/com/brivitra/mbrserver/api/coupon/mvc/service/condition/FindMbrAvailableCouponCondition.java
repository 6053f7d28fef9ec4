/*
 * Holds the member, merchant and participation types used to look up a member's available coupons,
 * built through Lombok's builder.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FindMbrAvailableCouponCondition {
	private Long mbrId;
	private Long merchantId;
	/**参与类型*/
	private List<Byte> types;
}
