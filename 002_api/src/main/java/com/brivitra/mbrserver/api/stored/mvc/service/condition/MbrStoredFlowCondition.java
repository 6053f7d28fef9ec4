/*
 * Filters a stored-value flow query by merchant and member; both fields stay null unless set.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

/**
 * 会员储值流水查询条件
 */
@Data
public class MbrStoredFlowCondition extends Page {

    private Long merchantId;

    private Long memberId;
}
