/*
 * Declares one endpoint that returns verify records matching a QueryVerifyCondition.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.condition.QueryVerifyCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.VerifyDTO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * find-list is a GET mapping, yet the condition is read from the request body, so callers must
 * send a body.
 */
@RequestMapping("mbr-srv/verify")
public interface VerifyService {

    /**
     * 查询核销记录
     *
     * @param queryVerifyCondition
     * @return
     */
    @GetMapping("/find-list")
    List<VerifyDTO> findList(@RequestBody QueryVerifyCondition queryVerifyCondition);
}
