/*
 * Coupon data plus its list of sub-coupon items, with Lombok-generated accessors.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service.dto;

import com.brivitra.mbrserver.api.coupon.mvc.service.command.SubCouponItem;
import lombok.Data;

import java.util.List;

@Data
public class CouponDetailDTO extends CouponDTO {
    private List<SubCouponItem> subCouponItems;
}
