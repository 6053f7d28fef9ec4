package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 会员卡规格与产品关系
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrCardSpecHasProDTO {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 会员卡规格id
     */
    private Long cardSpecId;

    /**
     * 产品id
     */
    private Long proId;
}
