/*
 * Minimal view of a member-held coupon: its id and acquisition channel.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

@Data
public class MbrHasCouponBriefDTO {
    /**
     * 主键id
     */
    private Long id;
    /**
     * 优惠券获取来源
     */
    private Integer promotionChannel;
}
