package com.brivitra.mbrserver.api.stored.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This DTO and the detail DTO differ in both tradeType's type (Byte here, Integer there) and the
 * label's name (typeText versus tradeTypeText), so fields copied between them by name do not line
 * up.
 */
@Data
public class MbrStoredFlowListDTO {
    /** id */
    private Long storedId;
    /** merchant id */
    private Long merchantId;
    /** member card id */
    private Long mbrCardId;
    /** member id */
    private Long memberId;
    /** order id */
    private Long orderId;
    /** trade number */
    private String tradeNumber;
    /** trade time */
    private Date tradeTime;
    /** trade type */
    private Byte tradeType;
    /** trade type description */
    private String typeText;
    /** trade amount */
    private BigDecimal amount;
    /** gift amount */
    private BigDecimal giftAmount;
    /** balance after trade */
    private BigDecimal postTradingBalance;
    /** create time */
    private Date createTime;
}
