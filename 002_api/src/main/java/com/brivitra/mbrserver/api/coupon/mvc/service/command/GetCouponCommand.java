/*
 * Carries the inputs for claiming coupons as a Lombok data holder with getters and setters.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import com.brivitra.dream.common.enums.CouponChannelEnum;
import lombok.Data;

/**
 * The sysAutoReceive flag starts true, so system grants stay allowed unless a caller clears it.
 */
@Data
public class GetCouponCommand {
	//会员id
	private Long mbrId;
	//优惠券id
	private Long couponId;
	//优惠券来源渠道
	private CouponChannelEnum couponChannelEnum;
	//订单id
	private Long orderId;
	//领取优惠券数量
	private Integer getCouponQuantity;
	//活动id
	private Long actId;
	//单张领取上限后是否支持系统赠送（single_prohibit情况下使用）
	private boolean sysAutoReceive = true;

}
