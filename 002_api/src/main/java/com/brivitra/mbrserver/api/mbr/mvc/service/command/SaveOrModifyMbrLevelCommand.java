package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 保存会员等级信息
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
@ToString
public class SaveOrModifyMbrLevelCommand {

    /**
     * 会员等级ID,ID存在则修改
     */
    private Long id;

    /**
     * 商家ID
     */
    private Long merchantId;

    /**
     * 等级名称
     */
    private String name;

    /**
     * 会员等级logo地址
     */
    private String levelLogo;

    /**
     * 会员等级权益文字说明
     */
    private String benefitDesc;

    /**
     * 会员等级门槛类型
     */
    private Byte type;

    /**
     * 累计门槛值
     */
    private BigDecimal value;

    /**
     * 操作员工id
     */
    private Long opStaffId;

    /**
     * 是否是初始会员 0否 1是
     */
    private Integer isInitial;

    /**
     * 特殊字段：排序
     */
    private Integer sort;

    /**
     * 会员等级权益说明
     */
    private MbrLevelEquityCommand mbrLevelEquityCommand;

    /**
     * 会员特权礼包说明
     */
    private MbrUpGiftPackCommand mbrUpGiftPackCommand;

}
