/*
 * Saves and reads a merchant's notice under /mbr/notice.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveOrModifyNoticeCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrNoticeDTO;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mbr/notice")
public interface MbrNoticeService {

    /**
     * Saving and modifying share this one endpoint and one command type.
     */
    @PostMapping("/save-modify")
    Result saveOrModify(@RequestBody SaveOrModifyNoticeCommand command);

    /**
     * Takes the merchant id from the path and returns a single MbrNoticeDTO inside Result.
     */
    @GetMapping("/find-notice/{merchantId}")
    Result<MbrNoticeDTO> findNotice(@PathVariable("merchantId") Long merchantId);

    /**
     * Takes the same merchant id and returns the same MbrNoticeDTO type as findNotice; only the
     * path differs.
     */
    @GetMapping("/find-all-notice/{merchantId}")
    Result<MbrNoticeDTO> findAllNotice(@PathVariable("merchantId") Long merchantId);
}
