/*
 * Carries the member card settings that MbrConfigService.find returns for a merchant id, with
 * every field held as a String.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a getter and setter per field, so numeric values such as the gift score and
 * coupon count stay text that callers must parse.
 */
@Getter
@Setter
public class MbrConfigDTO {

    /**
     * 会员卡封面样式选择
     */
    private String cardCoverChoice;

    /**
     * 会员卡封面logo
     */
    private String gasLogo;

    /**
     * 客服联系电话
     */
    private String contactNumber;

    /**
     * 会员卡专属特权说明
     */
    private String cardPrivilegeExplain;

    /**
     * 会员卡使用须知
     */
    private String cardUseNotice;

    /**
     * 赠送积分
     */
    private String giftScore;

    /**
     * 赠送优惠券张数
     */
    private String giftCouponNumber;

    /**
     * 会员卡封面类型
     */
    private String cardCoverType;

    /**
     * 自动加油
     */
    private String gasAutoWork;

    /***
     * 优惠券名称
     */
    private String giftCouponName;

}
