package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * @Description: 会员积分command
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class MbrScoreCommand {


    /**
     * 会员ID
     */
    private  Long memberId;
    /**
     * 积分
     */
    private Integer score;

    /**
     * 积分操作类型
     */
    private Integer flag;

}
