/*
 * Identifies the merchant and member whose claimable card specs are wanted.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

/**
 * 会员可领取的卡种
 */
@Data
public class MemberCanEnableCardCondition {

    private Long merchantId;

    private Long memberId;
}
