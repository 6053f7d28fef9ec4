/*
 * Smallest member view: only id and mobile.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员(id,手机号)
 */
@Data
public class SimpleMbrDTO {

    private Long id;

    private String mobile;
}
