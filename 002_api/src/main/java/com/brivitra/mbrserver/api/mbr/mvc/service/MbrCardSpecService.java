/*
 * Provides card spec queries under /mer-srv/mer-card-spec; note the prefix starts with /mer-srv,
 * not /mbr-srv. One call lists specs, one reads a member's card detail with balance and SKUs, and
 * one lists the specs a member can enable. All three are GET mappings that take a condition object
 * from the request body and return a Result.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindMemberAvailableAmountAndSkusCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCardSpecCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MemberCanEnableCardCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCanActCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardBalanceAndSkusDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 会员卡规格service
 */
@RequestMapping("/mer-srv/mer-card-spec")
public interface MbrCardSpecService {

    /**
     * Filters the card specs by the given MbrCardSpecCondition.
     */
    @GetMapping("/find-card-spec")
    Result<List<MbrCardSpecDTO>> findMbrCardSpec(@RequestBody MbrCardSpecCondition condition);

    /**
     * Reuses FindMemberAvailableAmountAndSkusCondition from the coupon package. The balance and
     * the SKUs come back together in a single DTO.
     */
    @GetMapping("/find-mycard-detail")
    Result<MbrCardBalanceAndSkusDTO> findMyCardDetail(@RequestBody FindMemberAvailableAmountAndSkusCondition condition);

    /**
     * Returns MbrCanActCardDTO entries for the member described by the condition.
     */
    @GetMapping("/find-spec-enable")
    Result<List<MbrCanActCardDTO>> findSpecEnable(@RequestBody MemberCanEnableCardCondition condition);
}
