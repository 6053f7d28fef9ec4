/*
 * Holds member level rule settings as strings, together with a list of MbrLevelSimpleDTO entries;
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

import java.util.List;

@Data
public class MbrLevelRuleDTO {

    /**
     * 自动升级会员等级
     */
    private String autoMbrLevelUp;

    /**
     * 升级类型
     */
    private String mbrLevelUpType;

    /**
     * 降级类型
     */
    private String mbrLevelDown;


    /**
     * 等级信息
     */
    private List<MbrLevelSimpleDTO> mbrLevelSimpleDTOS;

}
