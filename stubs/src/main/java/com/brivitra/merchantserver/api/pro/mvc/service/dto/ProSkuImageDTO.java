// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.dto;

import lombok.Data;

/** SKU图片 */
@Data
public class ProSkuImageDTO {
    private Long id;
    private String imageUrl;
}
