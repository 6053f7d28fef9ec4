/*
 * Detail view of an exchange activity. It matches the list entry except that it names the goods
 * and has no name or SKU id.
 */
package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 积分兑换活动详情（活动字段与 AutoScoreExchange 同名同型）
 */
@Data
public class MbrScoreExchangeDetailDTO {
    private Long id;
    private Integer score;
    private Integer everyoneLimit;
    private Integer alreadyCount;
    private Date startTime;
    private Date endTime;
    private Integer status;
    private String goodsName;
    private BigDecimal price;
    private Integer count;
    private List<String> imageUrls;
}
