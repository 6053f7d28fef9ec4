/*
 * Manages the links between card specs and merchants under /mbr-srv/mer-card-spec-has-mer, by
 * toggling a merchant's spec switch and by saving spec-merchant records in bulk.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecHasMerSaveCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCardSpecHasMerCommand;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 会员卡等级 与商户 service
 */
@RequestMapping("/mbr-srv/mer-card-spec-has-mer")
public interface MbrCardSpecHasMerService {

    /**
     * Takes a single ModifyMbrCardSpecHasMerCommand as the body to change the switch.
     */
    @PostMapping("/modify-mer-card-spec-switch")
    Result modifyMerCardSpecSwitch(@RequestBody ModifyMbrCardSpecHasMerCommand command);

    /**
     * Accepts a JSON array of save commands, so many links are saved in one call. An empty array
     * binds to an empty list.
     */
    @PostMapping("/save-mer-spec")
    Result save(@RequestBody List<MbrCardSpecHasMerSaveCommand> commands);
}
