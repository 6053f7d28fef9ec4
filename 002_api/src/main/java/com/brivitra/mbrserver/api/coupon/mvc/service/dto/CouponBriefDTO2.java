/*
 * Flat coupon summary carrying id, name, discount text, minimum spend and coupon number.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CouponBriefDTO2 {
    private Long id;
    private String name;
    private String discountContent;
    private BigDecimal leastCost;
    private String couponNumber;
}
