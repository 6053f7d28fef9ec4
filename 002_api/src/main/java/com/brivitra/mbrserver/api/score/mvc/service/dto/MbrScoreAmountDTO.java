package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

/***
 *
 * @Description 会员积分金额query
 *
 */
@Data
public class MbrScoreAmountDTO {

    /**
     * 积分账户可用积分
     */
    private Long availableScore;

    /**
     * 积分账户总积分
     */
    private Long totalScore;

}
