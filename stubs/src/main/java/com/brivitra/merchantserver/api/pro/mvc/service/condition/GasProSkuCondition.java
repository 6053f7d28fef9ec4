// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.pro.mvc.service.condition;

import lombok.Data;

/** SKU查询条件 */
@Data
public class GasProSkuCondition {
    private Long merchantId;
    private Long cardSpecId;
    private String merNum;
}
