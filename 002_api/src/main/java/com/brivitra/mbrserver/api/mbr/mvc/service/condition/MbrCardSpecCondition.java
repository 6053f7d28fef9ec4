/*
 * Holds a merchant id, an integer enable value and a merNum string.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

@Data
public class MbrCardSpecCondition {
    private Long merchantId;
    private Integer enable;
    private String merNum;

}
