/*
 * Entity for one row of coupon_mbr: a coupon held by a member, with its redemption code and
 * status. It also records when the coupon was received, used and verified, plus the order and
 * merchant it was used for.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 会员领取的优惠券（表 coupon_mbr）
 */
@Data
public class AutoCouponMbr implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long couponId;
    private Long memberId;
    private Long merchantId;
    /** 核销码 */
    private String code;
    /** 状态（CouponMbrStatusEnum） */
    private Integer status;
    private Date getTime;
    private Long orderId;
    private Date useTime;
    private Long useMerchantId;
    private Date verifyTime;
    private Integer verifyTerminal;
    private Long userId;
    private Date createTime;
}
