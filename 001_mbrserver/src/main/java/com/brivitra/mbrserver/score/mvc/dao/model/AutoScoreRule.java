/*
 * Row bean for score_rule, with one amount-to-score rule per row, scoped by merchant and card
 * spec.
 */
package com.brivitra.mbrserver.score.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 商家的积分计算规则：满 amount 元赠 score 积分（表 score_rule）
 */
@Data
public class AutoScoreRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private Long cardSpecId;
    private BigDecimal amount;
    private Integer score;
}
