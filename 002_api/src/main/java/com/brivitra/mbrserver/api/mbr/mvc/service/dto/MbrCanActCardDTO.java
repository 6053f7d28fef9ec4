/*
 * Card spec a member may claim, with its applicable SKUs and a flag that is 1 if already claimed
 * and 0 if not.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.util.List;

import lombok.Data;

/**
 * 会员可领取的卡种
 */
@Data
public class MbrCanActCardDTO {

    private Long cardSpecId;

    private String name;

    /**
     * 适用商品
     */
    private List<GasMbrProSkuDTO> proSkuDTOS;

    /**
     * 是否已领取 1是 0否
     */
    private Integer activate;
}
