/*
 * Holds one coupon record as plain fields, such as amount, minimum cost, validity window and use
 * details, with no logic of its own.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.GasMbrProSkuDTO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * instances are equal only when all fields match.
 */
@Data
public class MbrHasCouponDTO {

    private Long id;

    private String couponName;

    private BigDecimal couponAmount;

    private Byte couponType;

    private String couponNumber;

    private BigDecimal leastCost;

    private Integer dateType;

    private Integer fixedTerm;

    private Date useTimeBegin;

    private Date useTimeEnd;

    private String useTimeWeek;

    private String useTimeHour;

    private Long couponId;

    private Long couponMbrId;

    private Integer status;

    private String code;

    private Date getTime;

    private Date verifyTime;

    private Date useTime;

    private Long useMerchantId;

    private Long userId;

    private Integer verifyTerminal;

    /**
     * Included in the generated equals and hashCode like every other field.
     */
    private List<GasMbrProSkuDTO> gasMbrProSkuDTOS;

    private String payLimit;

    private String giftName;

    private String logo;
}
