/*
 * One of the member's cards, shown by spec name, balance and the SKUs it applies to.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 我的会员卡: 余额及适用商品
 */
@Data
public class MbrCardBalanceAndSkusDTO {

    /**
     * 会员卡规格名称
     */
    private String name;

    private BigDecimal balance;

    private List<GasMbrProSkuDTO> proSkuDTOS;
}
