/*
 * Carries the input for creating a coupon as one mutable bean. It holds the merchant, name, type
 * and logo; a discount amount, minimum spend or gift; a validity window given by date type, fixed
 * term or begin and end dates, plus weekday and hour strings; and the usage text. It also holds
 * the applicable goods, a JSON-array payment limit, a split flag and the sub-coupon items.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.command;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString. isSplit starts as FALSE rather
 * than null, while every other field, the item list included, starts null.
 */
@Data
public class CreateCouponCommand {
    /**
     * 商户id
     */
    private Long merchantId;
    /**
     * 卡券名称
     */
    private String name;
    /**
     * 卡卷类型
     */
    private Byte type;
    /**
     * 卡券logo
     */
    private String logo;
    /**
     * 优惠金额
     */
    private BigDecimal amount;
    /**
     * 至低消费金额
     */
    private BigDecimal leastCost;
    /**
     * 赠品名称
     */
    private String giftName;
    /**
     * 赠品价格
     */
    private BigDecimal giftPrice;
    /**
     * 有效时间类型
     */
    private Integer dateType;
    /**
     * 固定期限
     */
    private Integer fixedTerm;
    /**
     * 开始时间
     */
    private Date useTimeBegin;
    /**
     * 结束时间
     */
    private Date useTimeEnd;
    /**
     * 生效星期
     */
    private String useTimeWeek;
    /**
     * 生效小时
     */
    private String useTimeHour;
    /**
     * 使用说明
     */
    private String remark;
    /**
     * 适用商品类型
     */
    private String applicableOil;
    /**
     *限定支付方式 :00-无限制，01-微信，02-支付宝，03-行卡（可多组合并，用JSON数组存储，如["00","01","02","03"]）
     */
    private String payLimit;
    /**
     * 是否拆分  true 是   false  不拆分
     */
    private Boolean isSplit = Boolean.FALSE;
    /**
     * 优惠卷内容列表
     */
    private List<SubCouponItem> subCouponItems;

}
