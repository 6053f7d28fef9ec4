/*
 * Lombok @Data holder of a merchant id and coupon number.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.condition;

import lombok.Data;

@Data
public class MbrCouponCountCondition {

    private Long merchantId;

    private String couponNumber;
}
