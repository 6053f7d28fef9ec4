/*
 * Carries a code to verify with the merchant and operating staff ids.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

@Data
public class VerificationCodeCommand {

    /**
     * 待核销码
     */
    private Long code;

    private Long merchantId;

    private Long opStaffId;
}
