/*
 * Paged member query condition that filters by an id list, merchant, one mobile or a list of
 * mobiles.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import com.brivitra.microservice.common.Page;

import java.util.List;

import lombok.Data;

/**
 * 会员查询条件
 */
@Data
public class MbrCondition extends Page {

    private List<Long> ids;

    private Long merchantId;

    private String mobile;

    private List<String> mobiles;
}
