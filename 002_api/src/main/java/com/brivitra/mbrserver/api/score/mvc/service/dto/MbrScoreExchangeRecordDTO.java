/*
 * Holds one row of a member's score exchange list as a Lombok @Data bean, so each field gets a
 * getter and setter and takes part in equals and hashCode.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 积分兑换记录列表项（ScoreExchangeRecordDalMapper.queryScoreExchangeRecord 填充，商品与手机号另行补全）
 */
@Data
public class MbrScoreExchangeRecordDTO {
    private Long id;
    private Long memberId;
    private String mobile;
    private Long skuId;
    private String goodsName;
    private BigDecimal price;
    /**
     * Left null until set, because no field here has an initializer.
     */
    private List<String> imageUrl;
    /** 提货码 */
    private Long code;
    /** ScoreExchangeRecordStatusEnum.value */
    private Integer status;
    private Date exchangeTime;
    private Date useTime;
}
