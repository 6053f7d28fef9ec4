/*
 * Provides one member lookup under /mbr-srv/payment. merchantId is required, while mbrId is
 * optional and arrives as null when omitted.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCtbInfoDTO;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/mbr-srv/payment")
public interface MbrPaymentService {
    /**
     * 查询传递会员信息时, 查询会员信息
     * @param merchantId
     * @param mbrId
     * @return
     */
    @GetMapping("/ctb-mbr-info")
    MbrCtbInfoDTO ctbFindMbrInfo(@RequestParam("merchantId") Long merchantId, @RequestParam(value = "mbrId", required = false) Long mbrId);
}
