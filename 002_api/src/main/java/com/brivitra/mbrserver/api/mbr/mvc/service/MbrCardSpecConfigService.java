/*
 * Declares two endpoints under /mbr-srv/mer-card-spec-config, one to read and one to modify the
 * configuration of a card spec, and both return Result.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCardSpecConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.GetMbrCardSpecConfigCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecConfigDTO;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 会员卡特权service
 */
@RequestMapping("/mbr-srv/mer-card-spec-config")
public interface MbrCardSpecConfigService {

    /**
     * This path is camelCase, unlike the hyphenated paths around it, so callers must match it
     * exactly. The lookup filter comes in the request body.
     */
    @GetMapping("/getCardSpecConfig")
    Result<MbrCardSpecConfigDTO> getCardSpecConfig(@RequestBody GetMbrCardSpecConfigCondition condition);

    /**
     * Applies a ModifyMbrCardSpecConfigCommand from the JSON body and returns a Result with no
     * typed payload.
     */
    @PostMapping("/modify-card-spec-config")
    Result modifyMbrCardSpecConfig(@RequestBody ModifyMbrCardSpecConfigCommand command);
}
