package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员卡规格配置
 */
@Data
public class MbrCardSpecConfigDTO {

    /**
     * 会员卡规格id
     */
    private Long cardSpecId;

    /**
     * 储值是否积分
     */
    private String storedPayScoreSwitch;

    /**
     * 储值客户开关
     */
    private String storedCustomerSwitch;

    /**
     * 储值规则说明
     */
    private String storedDesc;
}
