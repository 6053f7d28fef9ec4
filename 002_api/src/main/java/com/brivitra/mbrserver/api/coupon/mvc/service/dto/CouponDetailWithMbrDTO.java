/*
 * Builds a member's coupon detail by merging one member-coupon record with one coupon's detail
 * record. The static convertFromDTO takes the per-member fields (id, status, dynamic code,
 * merchant) from the member record and all limit, station and display fields from the coupon
 * detail, so callers must pass a matching pair. Lombok @Data supplies the accessors used on both
 * sides.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import lombok.Data;

import java.util.Objects;

@Data
public class CouponDetailWithMbrDTO extends CouponBaseDetailDTO {
    /**
     * 动态码
     */
    private String code;

    /**
     * 根据会员优惠券基础信息及优惠券基础信息加工得到的 会员优惠券详情
     * @param mbrCouponBaseDTO 会员优惠券基础信息
     * @param detailDTO 优惠券基础信息
     * @return 会员优惠券详情
     */
    public static CouponDetailWithMbrDTO convertFromDTO (MbrCouponBaseDTO mbrCouponBaseDTO, CouponBaseDetailDTO detailDTO) {
        // The result is created up front so the method never returns null; if either argument is
        // null it returns this object with every field unset.
        CouponDetailWithMbrDTO detailWithMbrDTO = new CouponDetailWithMbrDTO();
        if (Objects.nonNull(mbrCouponBaseDTO) && Objects.nonNull(detailDTO)) {
            detailWithMbrDTO.setId(mbrCouponBaseDTO.getId());
            // Status is converted through its string form, so a value of 2 becomes byte 2; a null
            // status throws NullPointerException, and text that is non-numeric or outside
            // -128..127 throws NumberFormatException.
            detailWithMbrDTO.setStatus(Byte.parseByte(mbrCouponBaseDTO.getStatus().toString()));
            detailWithMbrDTO.setCode(mbrCouponBaseDTO.getCode());

            // From here on the fields come from the coupon detail, except merchantId, which is
            // taken from the member record.
            detailWithMbrDTO.setGetLimit(detailDTO.getGetLimit());
            detailWithMbrDTO.setMbrLimit(detailDTO.getMbrLimit());
            detailWithMbrDTO.setSkuLimit(detailDTO.getSkuLimit());
            detailWithMbrDTO.setPayLimit(detailDTO.getPayLimit());
            detailWithMbrDTO.setStationName(detailDTO.getStationName());
            detailWithMbrDTO.setStationAddress(detailDTO.getStationAddress());
            detailWithMbrDTO.setStationMobile(detailDTO.getStationMobile());
            detailWithMbrDTO.setMerchantId(mbrCouponBaseDTO.getMerchantId());
            detailWithMbrDTO.setCouponNumber(detailDTO.getCouponNumber());
            detailWithMbrDTO.setIsSplit(detailDTO.getIsSplit());
            detailWithMbrDTO.setName(detailDTO.getName());
            detailWithMbrDTO.setPid(detailDTO.getPid());
            detailWithMbrDTO.setType(detailDTO.getType());
            detailWithMbrDTO.setAmount(detailDTO.getAmount());
            detailWithMbrDTO.setGiftPrice(detailDTO.getGiftPrice());
            detailWithMbrDTO.setGiftName(detailDTO.getGiftName());
            detailWithMbrDTO.setDateType(detailDTO.getDateType());
            detailWithMbrDTO.setLeastCost(detailDTO.getLeastCost());
            detailWithMbrDTO.setFixedTerm(detailDTO.getFixedTerm());
            detailWithMbrDTO.setLogo(detailDTO.getLogo());
            detailWithMbrDTO.setUseTimeBegin(detailDTO.getUseTimeBegin());
            detailWithMbrDTO.setUseTimeEnd(detailDTO.getUseTimeEnd());
            detailWithMbrDTO.setUseTimeWeek(detailDTO.getUseTimeWeek());
            detailWithMbrDTO.setUseTimeHour(detailDTO.getUseTimeHour());
            detailWithMbrDTO.setRemark(detailDTO.getRemark());
            detailWithMbrDTO.setPayLimit(detailDTO.getPayLimit());
            detailWithMbrDTO.setApplicableOilMap(detailDTO.getApplicableOilMap());
            detailWithMbrDTO.setDiscountContent(detailDTO.getDiscountContent());
            detailWithMbrDTO.setFlag(detailDTO.getFlag());
        }
        return detailWithMbrDTO;
    }
}
