/*
 * List entry for an exchange activity: score cost, per-member limit, count already exchanged, time
 * window and status, plus the SKU, price, stock and image URLs of its goods.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 积分兑换活动列表项（活动字段与 AutoScoreExchange 同名同型）
 */
@Data
public class MbrScoreExchangeDTO {
    private Long id;
    private String name;
    private Integer score;
    private Integer everyoneLimit;
    private Integer alreadyCount;
    private Date startTime;
    private Date endTime;
    /** ScoreExchangeStatusEnum.value */
    private Integer status;
    private Long skuId;
    private BigDecimal price;
    /** 商品库存 */
    private Integer count;
    private List<String> imageUrls;
}
