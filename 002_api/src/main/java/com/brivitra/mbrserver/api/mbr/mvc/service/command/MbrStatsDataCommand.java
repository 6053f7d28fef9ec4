package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 会员统计相关数据
 */
@Data
public class MbrStatsDataCommand {

    /**
     * 会员id
     */
    private Long mbrId;

    /**
     * 油品偏好
     */
    private Integer oilPreference;

    /**
     * 消费总额
     */
    private BigDecimal consumeAmount;

    /**
     * 消费次数
     */
    private Integer consumeCount;

    /**
     * 最后消费时间
     */
    private Date lastConsumeTime;

}
