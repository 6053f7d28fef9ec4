/*
 * Pairs a record id with a member id, with accessors generated by Lombok.
 */
package com.brivitra.mbrserver.api.score.mvc.service.condition;

import lombok.Data;

@Data
public class MbrScoreExchangeReceiveCondition {
    private Long id;
    private Long mbrId;
}
