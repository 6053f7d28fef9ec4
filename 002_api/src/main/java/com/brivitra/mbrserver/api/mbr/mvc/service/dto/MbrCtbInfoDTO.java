/*
 * Gathers a member's data into one Lombok @Data object: identity, level and discount, available
 * points, owned cards, received coupons and stored-value rules.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponReceivedDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredRuleDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * The three lists start as null, not empty, so callers must check them before iterating.
 */
@Data
public class MbrCtbInfoDTO {
    /**
     * 会员id
     */
    private Long mbrId;

    /**
     * 用户头像地址
     */
    private String headimgUrl;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 会员等级名称
     */
    private String levelName;

    /**
     * 会员等级id
     */
    private Long levelId;

    /**
     * 会员折扣
     */
    private BigDecimal mbrDiscount;

    /**
     * 可用积分
     */
    private Integer availableScore;

    /**
     * 拥有的会员卡
     */
    private List<MbrCardDTO> mbrCards;

    /**
     * 优惠券列表
     */
    private List<CouponReceivedDTO> couponMbrList;

    /**
     * 充值规则列表
     */
    private List<MbrStoredRuleDTO> mbrStoredRules;
}
