/*
 * Holds one member's card record: card code, collection time, activation state and time, and bound
 * mobile; Lombok generates accessors and both constructors.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MbrWxcardDTO {
    private Long id;

    private Integer merWxcardId;

    private Long mbrId;

    private String code;

    private Date collectTime;

    /**
     * Boxed type, so it can be null besides true and false.
     */
    private Boolean isActive;

    private Date activeTime;

    private String boundMobile;
}
