/*
 * Lombok @Data bean carrying merchant, member and coupon ids and a coupon number.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import lombok.Data;

@Data
public class MbrCouponDetailCondition {

    private Long merchantId;

    private String couponNumber;

    private Long memberId;

    private Long couponId;

}
