// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.dto;

import java.math.BigDecimal;
import lombok.Data;

/** 商品SKU */
@Data
public class GasProSkuDTO {
    private Long id;
    private Long proId;
    private String skuName;
    private BigDecimal price;
    /** 库存 */
    private Integer count;
    /** 乐观锁版本 */
    private Integer opNum;
}
