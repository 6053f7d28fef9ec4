/*
 * Holds a card spec id and a merchant id, with Lombok accessors.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

@Data
public class GetMbrCardSpecConfigCondition {
    private Long cardSpecId;
    private Long merchantId;
}
