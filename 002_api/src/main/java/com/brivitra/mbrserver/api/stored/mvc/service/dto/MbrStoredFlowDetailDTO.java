package com.brivitra.mbrserver.api.stored.mvc.service.dto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Here tradeType is an Integer and its label sits in tradeTypeText; the list DTO uses a Byte and
 * typeText instead.
 */
@Data
public class MbrStoredFlowDetailDTO {

    /** id */
    private Long storedId;
    /** order id */
    private Long orderId;
    /** trade amount */
    private BigDecimal amount;
    /** trade time */
    private Date tradeTime;
    /** trade type */
    private Integer tradeType;
    /** trade type text */
    private String tradeTypeText;
    /** card spec id */
    private Long cardSpecId;
    /** card spec name */
    private String cardSpecText;
    /** balance after trade */
    private BigDecimal postTradingBalance;
}
