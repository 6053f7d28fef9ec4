/*
 * Carries a merchant id and a member card rule id, with Lombok-generated accessors.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

@Data
public class MbrCardSpecHasMerSaveCommand {
    /**
     * 商户id
     */
    private Long merchantId;
    /**
     * 会员卡规则id
     */
    private Long cardSpecId;

}
