/*
 * Reads and saves links between card specs and products under /mbr/spec/pro. Links can be looked
 * up from either side, by card spec ids or by product ids.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrCardSpecHasProCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecHasProDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 会员卡等级 与商品 service
 */
@RequestMapping("/mbr/spec/pro")
public interface MbrCardSpecHasProService {

    /**
     * The card spec ids are sent as a JSON array in the body of a GET request.
     */
    @GetMapping("/find-by-cardspecids")
    Result<List<MbrCardSpecHasProDTO>> findByCardSpecIds(@RequestBody List<Long> cardSpecIds);

    /**
     * No HTTP method is fixed here, so any method reaches this path. The product ids also come as
     * a JSON array body.
     */
    @RequestMapping("/find-by-proids")
    Result<List<MbrCardSpecHasProDTO>> findByProIds(@RequestBody List<Long> proIds);

    /**
     * Saves a list of link commands in one call and returns nothing.
     */
    @PostMapping("/save")
    void save(@RequestBody List<SaveMbrCardSpecHasProCommand> commands);
}
