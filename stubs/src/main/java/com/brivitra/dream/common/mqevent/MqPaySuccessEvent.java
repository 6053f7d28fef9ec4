// Stand-in for the maker's shared library dream-common (com.brivitra.dream.common.mqevent): order pay-success event (DREAM_ONE_TOPIC:PAY_SUCCESS_TAG).
package com.brivitra.dream.common.mqevent;

import com.brivitra.dream.common.enums.PayEntryEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class MqPaySuccessEvent implements Serializable {

    private Long orderId;
    private String orderNumber;
    /** OrderTypeEnum.value */
    private Integer orderType;
    /** OrderStatusEnum.vlaue */
    private Integer payStatus;
    private PayEntryEnum payEntry;
    private Date payTime;
    private BigDecimal realPayAmount;
    private Long merchantId;
    private Long mbrId;
    private Long mbrCardId;
    /** 使用的会员优惠券ID */
    private Long mbrHasCouponId;
    /** 充值规则ID，-1 为自定义金额充值 */
    private Long storedRechargeRuleId;
    private List<OrderSkuItem> orderSkuItems;

    @Data
    public static class OrderSkuItem implements Serializable {
        private Long proSkuId;
        private BigDecimal quantity;
        private BigDecimal originalPrice;
        private BigDecimal discountPrice;
    }
}
