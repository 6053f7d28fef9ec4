/*
 * Manual score change by an operator, where tag gives the direction; tag -1 with score 20 means
 * taking 20 away.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

/**
 * 手动修改会员积分
 */
@Data
public class HandModifyScoreCommand {

    private Long memberId;

    private Long merchantId;

    /** 1 增加，-1 减少 */
    private Integer tag;

    private Integer score;

    /** 操作人 */
    private Long userId;
}
