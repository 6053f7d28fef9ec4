/*
 * Holds the merchant, member, card spec and available amount for a new member card. None of these
 * fields carries a validation constraint.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 新增会员卡
 **/
@Data
public class CreateMbrCardCommand {

    private Long merchantId;

    private Long memberId;

    private Long cardSpecId;

    private BigDecimal availableAmount;

}
