/*
 * Holds one stored-value ledger entry as a Lombok @Data bean.
 */
package com.brivitra.mbrserver.api.stored.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 储值流水（字段与 AutoStoredFlow 同名同型）
 */
@Data
public class MbrStoredFlowDTO {
    private Long id;
    private Long merchantId;
    private Long memberId;
    private Long mbrCardId;
    private Long orderId;
    /** StoredFlowEnum */
    private Integer type;
    /**
     * Compare amounts with compareTo, because BigDecimal equals also checks scale, so 5.0 and 5.00
     * differ.
     */
    private BigDecimal amount;
    private BigDecimal postTradingBalance;
    private String refundNumber;
    private Date createTime;
}
