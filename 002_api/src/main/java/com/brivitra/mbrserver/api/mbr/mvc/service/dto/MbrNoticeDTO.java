/*
 * Text of a merchant's member notice, with its id.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员须知
 */
@Data
public class MbrNoticeDTO {

    private Long id;

    private Long merchantId;

    private String content;
}
