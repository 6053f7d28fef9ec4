// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.command;

import java.math.BigDecimal;
import lombok.Data;

/** 新增/修改商品SKU */
@Data
public class CreateGasProSkuCommand {
    private Long id;
    private Long proId;
    private String skuName;
    private BigDecimal price;
    private Integer count;
    private String merNum;
}
