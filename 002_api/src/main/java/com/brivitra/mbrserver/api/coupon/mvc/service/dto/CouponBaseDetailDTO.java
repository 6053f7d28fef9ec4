package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

/**
 * 在优惠券基础信息的基础上添加 基础限制信息
 */
@Data
public class CouponBaseDetailDTO extends CouponDTO {

    /**
     * 每人限领取张数
     */
    private Integer getLimit;
    /**
     * 会员等级限制
     */
    private String mbrLimit;
    /**
     * 商品使用限制
     */
    private String skuLimit;
    /**
     * 支付限制
     */
    private String payLimit;
    /**
     * 服务站名称
     */
    private String stationName;
    /**
     * 服务站详情地址
     */
    private String stationAddress;
    /**
     * 客服电话
     */
    private String stationMobile;

}
