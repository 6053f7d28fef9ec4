// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.command;

import java.math.BigDecimal;
import lombok.Data;

/** 新增/修改商品 */
@Data
public class CreateProCommand {
    private Long id;
    private String name;
    private String imageUrl;
    private BigDecimal price;
    private Integer status;
    private Long proCategoryId;
    private String merNum;
}
