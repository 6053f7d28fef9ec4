/*
 * Maps merchant-scoped open ids to member ids under /mbr-srv-identity. It can look up identities
 * by open id or by member id, bind an open id to a member, and delete by member.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrIdentityDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/mbr-srv-identity")
public interface MbrIdentityService {

    /**
     * Both query parameters are required. A list comes back, so one open id may match several
     * records for a merchant.
     */
    @GetMapping("/find-by-openid")
    Result<List<MbrIdentityDTO>> findByMerchantIdAndOpenId(@RequestParam("merchantId") Long merchantId, @RequestParam("openId") String openId);

    /**
     * Takes the same parameters as findByMerchantIdAndOpenId but returns a single DTO.
     */
    @GetMapping("/get")
    Result<MbrIdentityDTO> get(@RequestParam("merchantId") Long merchantId, @RequestParam("openId") String openId);

    /**
     * The member id goes in the path, and nothing is returned.
     */
    @PostMapping("/delete/{memberId}")
    void delete(@PathVariable("memberId") Long memberId);

    /**
     * Requires all three parameters: merchant id, member id and open id. The Boolean inside Result
     * reports the outcome.
     */
    @PostMapping("/bind")
    Result<Boolean> bind(@RequestParam("merchantId") Long merchantId, @RequestParam("mbrId") Long mbrId, @RequestParam("openId") String openId);

    /**
     * Looks up identities starting from a member and returns a bare list without Result.
     */
    @GetMapping("/find-by-merid-and-mbrid")
    List<MbrIdentityDTO> findByMerchantIdAndMbrId(@RequestParam("merchantId") Long merchantId, @RequestParam("mbrId") Long mbrId);
}
