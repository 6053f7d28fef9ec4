/*
 * Describes one used code: its kind, the member's name, mobile and logo, the item name, and when
 * it was used.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

import java.util.Date;

@Data
public class VerifyDTO {
    //1:团购券，2：小程序优惠券
    private Integer type;

    private String mbrName;

    private String  mbrMobile;

    private String mbrLogo;

    private String proName;

    private String code;

    private Date useTime;
}
