/*
 * Links a member of a merchant to a WeChat openId.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员身份(微信openId)
 */
@Data
public class MbrIdentityDTO {

    private Long id;

    private Long merchantId;

    private Long memberId;

    private String openId;
}
