/*
 * Serializable row for one stored-value movement on a member's card, tied to an order id or a
 * refund number, with the amount moved and the balance after it; Lombok @Data supplies the
 * accessors, equals and hashCode.
 */
package com.brivitra.mbrserver.stored.mvc.dao.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 储值流水（表 stored_flow）
 */
@Data
public class AutoStoredFlow implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long merchantId;
    private Long memberId;
    private Long mbrCardId;
    private Long orderId;
    /** StoredFlowEnum */
    private Integer type;
    private BigDecimal amount;
    /** 交易后余额 */
    private BigDecimal postTradingBalance;
    private String refundNumber;
    private String remark;
    private Date createTime;
}
