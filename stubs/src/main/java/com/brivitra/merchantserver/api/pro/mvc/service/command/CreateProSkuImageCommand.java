// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.command;

import lombok.Data;

/** 新增/修改SKU图片 */
@Data
public class CreateProSkuImageCommand {
    private Long id;
    private Long skuId;
    private String imageUrl;
}
