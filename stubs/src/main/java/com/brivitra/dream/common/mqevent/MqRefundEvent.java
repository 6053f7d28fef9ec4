// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent): order refund-success event (DREAM_ONE_TOPIC:REFUND_SUCCESS_TAG).
package com.brivitra.dream.common.mqevent;

import com.brivitra.dream.common.enums.PayEntryEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class MqRefundEvent implements Serializable {

    private Long orderId;
    private String orderNumber;
    private Long refundId;
    private String orderRefundNumber;
    /** OrderStatusEnum.vlaue */
    private Integer orderStatus;
    private PayEntryEnum payEntry;
    private BigDecimal refundAmount;
    private Date requestRefundTime;
    private Long merchantId;
    private Long mbrId;
    private Long mbrCardId;
}
