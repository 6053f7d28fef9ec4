package com.brivitra.mbrserver.api.score.mvc.service.dto;

import lombok.Data;

/**
 * 会员聚合积分
 *
 */
@Data
public class MbrSumScoreDTO {

    /**
     * 会员id
     */
    private Long mbrId;

    /**
     * 会员积分
     */
    private Long score;

}
