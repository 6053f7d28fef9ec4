// Stand-in for the merchant service API (com.brivitra.merchantserver.api), written from mbr-server's callers only.
package com.brivitra.merchantserver.api.merchant.mvc.service.dto;

import lombok.Data;

/** 商户信息 */
@Data
public class MerInfoDTO {
    private String name;
}
