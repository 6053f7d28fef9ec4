/*
 * Holds a merchant id plus a start and end register date.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import lombok.Data;

import java.util.Date;

@Data
public class MbrCountCondition {
    private Long merchantId;
    private Date registerDateStart;
    private Date registerDateEnd;
}
