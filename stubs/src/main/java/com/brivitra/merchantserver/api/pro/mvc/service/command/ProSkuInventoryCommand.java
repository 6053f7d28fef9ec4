// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.command;

import lombok.Data;

/** 调整SKU库存 */
@Data
public class ProSkuInventoryCommand {
    private Long id;
    private Integer count;
    private Integer opNum;
    /** CalcTypeEnum.value */
    private Integer calcType;
}
