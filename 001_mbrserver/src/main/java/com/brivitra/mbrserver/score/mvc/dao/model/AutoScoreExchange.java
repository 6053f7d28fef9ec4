/*
 * Entity for one row of score_exchange: a merchant's offer to exchange points for a product SKU.
 * It holds the points cost, the per-member cap, the running count of redemptions, the validity
 * window, the status and a soft-delete flag.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 商家的积分兑换设定（表 score_exchange）
 */
@Data
public class AutoScoreExchange implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private String name;
    /** 兑换商品 sku id */
    private Long proSkuId;
    /** 兑换所需积分 */
    private Integer score;
    /** 每人兑换上限，99999 不限 */
    private Integer everyoneLimit;
    /** 已兑换数量 */
    private Integer alreadyCount;
    private Date startTime;
    private Date endTime;
    /** ScoreExchangeStatusEnum */
    private Integer status;
    /** IsDeletedEnum */
    private Integer isDeleted;
}
