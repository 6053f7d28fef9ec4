/*
 * Paged member search within one merchant by mobile number.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.condition;

import com.brivitra.microservice.common.Page;

import lombok.Data;

/**
 * 搜索会员
 */
@Data
public class QueryMembersCondition extends Page {

    private Long merchantId;

    private String mobile;
}
