/*
 * Minimal SKU view with just id and name, reused wherever applicable products are listed.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 适用商品SKU
 */
@Data
public class GasMbrProSkuDTO {

    /**
     * skuId
     */
    private Long id;

    private String skuName;
}
