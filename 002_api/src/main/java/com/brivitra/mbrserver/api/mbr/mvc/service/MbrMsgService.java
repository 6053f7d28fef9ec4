/*
 * Reads one message record for a member under /mbr-srv/msg.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrMsgDTO;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description 会员推荐人信息
 */
@RequestMapping("/mbr-srv/msg")
public interface MbrMsgService {

    /**
     * Both mbrId and msgType are required query parameters, and together they pick the single
     * MbrMsgDTO that comes back.
     */
    @GetMapping("/get")
    MbrMsgDTO get(@RequestParam("mbrId") Long mbrId, @RequestParam("msgType") Integer msgType);
}
