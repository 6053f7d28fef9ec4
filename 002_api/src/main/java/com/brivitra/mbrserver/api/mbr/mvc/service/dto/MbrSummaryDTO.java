/*
 * Member id, name and mobile for brief listings.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Data;

/**
 * 会员概要
 */
@Data
public class MbrSummaryDTO {

    private Long id;

    private String name;

    private String mobile;
}
