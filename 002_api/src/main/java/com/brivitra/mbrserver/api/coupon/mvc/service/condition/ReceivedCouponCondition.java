/*
 * Holds the filters for received coupons: member coupon ids, merchant, statuses and member id,
 * with a Lombok builder and both constructors.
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
public class ReceivedCouponCondition {
	//会员优惠券id
	private List<Long> couponMbrIds;
	//商户id
	private Long merchantId;
	//状态
	private List<Integer> statuses;
	//会员id
	private Long mbrId;
}
