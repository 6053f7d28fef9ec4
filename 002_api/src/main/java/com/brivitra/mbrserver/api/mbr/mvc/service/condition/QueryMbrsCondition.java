package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 查询商家会员条件
 **/
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class QueryMbrsCondition extends Page {

    /**
     * 商家id
     */
    private Long merchantId;
    /**
     * 批量会员id
     */
    private List<Long> memberIds;
    /**
     * 会员等级id
     */
    private Long levelId;
    /**
     * 会员等级名称
     */
    private String levelName;
    /**
     * 用户名称
     */
    private String name;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 是否删除
     */
    private Integer deleted;
    /**
     * 可用余额区间---小
     */
    private BigDecimal minAvailableAmount;
    /**
     * 可用余额区间---大
     */
    private BigDecimal maxAvailableAmount;
    /**
     * 可用积分区间---小
     */
    private Long minAvailableScore;
    /**
     * 可用积分区间---大
     */
    private Long maxAvailableScore;
    /**
     * 累计消费金额区间---小
     */
    private BigDecimal minTotalConsumeAmount;
    /**
     * 累计消费金额区间---大
     */
    private BigDecimal maxTotalConsumeAmount;
    /**
     * 消费次数区间---小
     */
    private Long minConsumeCount;
    /**
     * 消费次数区间---大
     */
    private Long maxConsumeCount;
    /**
     * 沉睡时间
     */
    private Date sleepTime;
    /**
     * 偏好油品
     */
    private Integer oilPreference;
    /**
     * 活动编号
     */
    private Long actBackId;
}
