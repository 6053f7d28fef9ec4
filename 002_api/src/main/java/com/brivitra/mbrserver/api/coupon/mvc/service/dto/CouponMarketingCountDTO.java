/*
 * Lombok @Data bean with three Integer and three BigDecimal values, none computed here.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class CouponMarketingCountDTO {

    private Integer total;

    /**
     * Lombok names this field's getter getGetTotal, which is separate from getTotal for the total
     * field.
     */
    private Integer getTotal;

    private Integer verifyTotal;

    private BigDecimal totalAmount;

    private BigDecimal totalDiscount;

    private BigDecimal percent;

}
