/*
 * Names the merchant, member and card spec for activating a member card.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 激活会员卡(开卡并领卡赠送)
 */
@Data
public class ActiveCardCommand {

    private Long merchantId;

    private Long memberId;

    /**
     * 会员卡规格id
     */
    private Long cardSpecId;
}
