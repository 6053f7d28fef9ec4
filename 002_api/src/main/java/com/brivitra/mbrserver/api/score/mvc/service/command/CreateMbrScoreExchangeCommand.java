/*
 * Create or edit request for a score exchange activity: the goods offered, with their price,
 * stock, category and merNum, plus the score cost, per-member limit and active time window.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 保存/编辑积分兑换活动（score、everyoneLimit、startTime、endTime 与 AutoScoreExchange 同名同型）
 */
@Data
public class CreateMbrScoreExchangeCommand {

    /** 活动id，编辑时必填 */
    private Long id;

    private Long merchantId;

    /** 兑换商品名称 */
    private String goodsName;

    private String imageUrl;

    private BigDecimal price;

    /** 商品库存 */
    private Integer count;

    private Long proCategoryId;

    private String merNum;

    /** 兑换所需积分 */
    private Integer score;

    /** 每人兑换上限，99999 不限 */
    private Integer everyoneLimit;

    private Date startTime;

    private Date endTime;
}
