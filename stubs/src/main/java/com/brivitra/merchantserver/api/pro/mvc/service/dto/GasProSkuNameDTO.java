// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.dto;

import lombok.Data;

/** 优惠券适用的SKU名称 */
@Data
public class GasProSkuNameDTO {
    private Long couponId;
    private Long skuId;
    private String skuName;
}
