/*
 * Card spec offered by a merchant, with its id, name and applicable SKUs.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.util.List;

import lombok.Data;

/**
 * 商户的会员卡规格
 */
@Data
public class MbrCardSpecDTO {

    private Long id;

    private String name;

    /**
     * 适用商品
     */
    private List<GasMbrProSkuDTO> proSkuDTOS;
}
