package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 会员卡基础配置
 */
@Getter
@Setter
public class MbrCardConfigDTO {

    /**
     * 卡封面选择
     */
    private String cardCoverChoice;

    /**
     * logo
     */
    private String gasLogo;

    /**
     * 联系电话
     */
    private String contactNumber;

    /**
     * 卡特权说明
     */
    private String cardPrivilegeExplain;

    /**
     * 卡使用注意事项
     */
    private String cardUseNotice;

    /**
     * 礼品送分数
     */
    private String giftScore;

    /**
     * 礼品送优惠券数量
     */
    private String giftCouponNumber;

    /**
     * 卡封面类型
     */
    private String cardCoverType;

    /**
     * 自动工作开关
     */
    private String gasAutoWork;

    /**
     * 礼品赠送优惠券名称
     */
    private String giftCouponName;

    /**
     * c扫b支付前是否需要注册会员
     */
    @ApiModelProperty(value = "c扫b支付前是否需要注册会员", example = "true")
    private Boolean ctbRequiredRegistrationBeforePay;
}
