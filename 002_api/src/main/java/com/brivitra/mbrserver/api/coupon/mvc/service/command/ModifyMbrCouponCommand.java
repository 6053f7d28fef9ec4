/*
 * Data holder for a merchant's coupon change request; Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import lombok.Data;

@Data
public class ModifyMbrCouponCommand {
    private Long merchantId;
    private Long couponId;
    private Byte type;
    private Integer amount;
    private Byte earlyClose;
    private Byte delCoupon;


}
