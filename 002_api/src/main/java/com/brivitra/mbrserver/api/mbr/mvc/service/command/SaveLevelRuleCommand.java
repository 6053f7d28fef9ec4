/*
 * Save request for a merchant's member-level rules: the auto-upgrade and downgrade rule strings,
 * the upgrade type, the operator id and a list of per-level downgrade entries.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class SaveLevelRuleCommand {
    /** 自动升级规则 */
    private String autoUpRule;
    /** 升级类型 */
    private String upType;

    /** 降级规则 */
    private String downRule;
    /** 会员等级降级集合 */
    private List<LevelDownRule> levelDownRules;

    /**商户ID */
    private Long merchantId;
    /*操作人员ID*/
    private Long opStaffId;

    /**
     * One downgrade setting, tied to a level by mbrLevelId; days and amount hold the period and
     * required sum, and both may be null.
     */
    @Data
    @ToString
    @EqualsAndHashCode
    public static class LevelDownRule{
        /*会员等级降级配置ID*/
        private Long id;
        /*降级类型*/
        private Integer type;
        /*等级ID*/
        private Long mbrLevelId;
        /*降级周期*/
        private Integer days;
        /*满足金额*/
        private BigDecimal amount;
    }
}
