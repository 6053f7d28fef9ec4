/*
 * One coupon held by a member: the coupon, member and merchant ids, a code, a status, when it was
 * claimed, and the order and time it was used.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

import java.util.Date;

/**
 * 优惠券会员关联（字段与 AutoCouponMbr 同名同型）
 */
@Data
public class MbrCouponMbrDTO {
    private Long id;
    private Long couponId;
    private Long memberId;
    private Long merchantId;
    private String code;
    private Integer status;
    private Date getTime;
    private Long orderId;
    private Date useTime;
}
