package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

import java.util.Date;

/***
 *
 * @Description 会员积分详情列表query
 *
 */
@Data
public class MbrScoreListDTO {

    /**
     * 积分id
     */
    private Long scoreFlowId;

    /**
     * 时间
     */
    private Date tradeTime;

    /**
     * 交易类型
     */
    private Integer type;

    /**
     * 交易类型文本显示
     */
    private String typeText;

    /**
     * 本笔交易积分积分
     */
    private int score;

    /**
     * 交易后积分余额
     */
    private int postTradeBalance;



}
