package com.brivitra.mbrserver.api.stored.mvc.service.condition;

import com.brivitra.microservice.common.Page;
import lombok.Data;

import java.util.List;

@Data
public class MbrStoredFlowListCondition extends Page {
    /** merchant id */
    private Long merchantId;
    /** member id */
    private Long memberId;
    /** member card ids */
    private List<Long> mbrCardIds;
    /** card spec id */
    private Long cardSpecId;
    /** order ids */
    private List<Long> orderIds;
    /** trade types */
    private List<Integer> tradeTypes;
    /** filter date range */
    private Integer days;

}
