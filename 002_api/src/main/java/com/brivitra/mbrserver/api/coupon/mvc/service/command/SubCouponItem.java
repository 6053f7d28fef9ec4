package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 要扣除的优惠券信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SubCouponItem {
	/**
	 * 要扣除的优惠券数量
	 */
	private Integer quantity;
	/**
	 * 优惠金额
	 */
	private BigDecimal amount;
	/**
	 * 订单需要的最低消费金额
	 */
	private BigDecimal leastCost;

}
