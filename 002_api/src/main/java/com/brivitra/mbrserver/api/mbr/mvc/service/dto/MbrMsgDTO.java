/*
 * Carries a member message made of the member name, an integer type and a nested level message,
 * which holds two gift amounts, a gift score and one GiftCoupon; Lombok generates accessors for
 * all three classes.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class MbrMsgDTO {

    private String mbrName;

    private Integer type;

    private MbrLevelMsg mbrLevelMsg;

    @Data
    public static class MbrLevelMsg {
        private String name;
        /**
         * BigDecimal keeps the amounts exact, but equals also compares scale, so 1.0 and 1.00
         * differ unless compared with compareTo.
         */
        private BigDecimal giftPetrolAmount;
        private BigDecimal giftDieselsAmount;
        private Long giftScore;

        private GiftCoupon giftCoupon;
    }

    /**
     * GiftCoupon extends nothing, so callSuper = false limits equals and hashCode to its own
     * fields.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class GiftCoupon {

        private String name; // 优惠券名称
        private Integer type;//	优惠券类型
        private BigDecimal amount;  //	优惠金额
        private String giftName;  //	赠品名称
        private Integer dateType;  //	日期类型
        private Integer fixedTerm;  //	固定时间
        private Date useStart;   //	使用开始日期
        private Date useEnd;    //	使用截止日期
        private String matchSkuText;

    }
}
