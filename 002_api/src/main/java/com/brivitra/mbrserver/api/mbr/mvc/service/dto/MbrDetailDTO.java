/*
 * Member detail with profile fields, available score and the list of the member's cards.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 会员详情
 */
@Data
public class MbrDetailDTO {

    private Long id;

    private String name;

    private String mobile;

    private Integer sex;

    private Date birthday;

    private String headimgUrl;

    private Long availableScore;

    private List<MbrCardDTO> mbrCards;
}
