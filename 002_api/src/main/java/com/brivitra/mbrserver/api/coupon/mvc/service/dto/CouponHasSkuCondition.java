/*
 * Lombok @Data bean holding a coupon id and a list of SKU ids.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import java.util.List;

import lombok.Data;

@Data
public class CouponHasSkuCondition {

    private List<Long> skuId;

    private Long couponId;

}
