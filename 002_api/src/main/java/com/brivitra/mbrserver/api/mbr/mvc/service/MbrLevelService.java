/*
 * Declares member level endpoints under /mbr-level. It covers saving and deleting a merchant's
 * levels, checking level names and values, listing levels and their equities, and reading a
 * member's current level, upgrade progress and amounts. Setup and listing calls are keyed by
 * merchant id, while per-member reads are keyed by member id. Every method returns its DTO, list,
 * map or value directly, and none uses Result. The void check methods report nothing on success,
 * so a failed check can only show up as an error.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.dream.common.mqevent.MbrLevelUpDownTaskEvent;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveOrModifyMbrLevelCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindMbrLevelDetailCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.SearchUpProgressCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.VerifyLevelNameCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.VerifyLevelValueCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelDetail2DTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelDetailDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelEquityDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelSimpleDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description 会员等级service
 */
@RequestMapping("/mbr-level")
public interface MbrLevelService {

    /**
     * Accepts a MbrLevelUpDownTaskEvent from the common mqevent package as the JSON body and
     * returns a String.
     */
    @PostMapping("/test")
    String test(@RequestBody MbrLevelUpDownTaskEvent event);
    /**
     * 保存或更新等级
     * @param command
     */
    @PostMapping("/save")
    void saveOrModifyLevel(@RequestBody SaveOrModifyMbrLevelCommand command);

    /**
     * 返回商户的等级
     * @param merchantId
     * @return
     */
    @PostMapping("/find-mbr-level/{merchantId}")
    List<MbrLevelSimpleDTO> findMbrLevel(@PathVariable("merchantId") Long merchantId);

    /**
     * 返回等级详情
     * @param condition
     * @return
     */
    @PostMapping("/find-mbr-level-detail")
    List<MbrLevelEquityDTO> findMbrLevelDetail(@RequestBody FindMbrLevelDetailCondition condition);

    /**
     * 添加默认等级
     * @param merchantId
     */
    @GetMapping("/get-mer-initial-level/{merchantId}")
    void findMerInitialLevel(@PathVariable("merchantId") Long merchantId);

    /**
     * 查看会员等级详情
     * @param id
     * @return
     */
    @GetMapping("/get-mbr-level/{id}")
    MbrLevelDetailDTO findMbrLevelById(@PathVariable("id") Long id);

    /**
     * Deletion is mapped to GET here, and both id and merchantId are required query parameters.
     */
    @GetMapping("/del-mbr-level")
    void delLevel(@RequestParam("id") Long id, @RequestParam("merchantId")Long merchantId);

    /**
     * Returns nothing, so the outcome of the name check can surface only as an error from the
     * call.
     */
    @PostMapping("/verify-level-name")
    void verifyLevelName(@RequestBody VerifyLevelNameCondition condition);

    /**
     * The path says duplicate while the method says value. The condition is read from the body of
     * a GET request.
     */
    @GetMapping("/verify-level-duplicate")
    void verifyLevelValue(@RequestBody VerifyLevelValueCondition condition);

    /**
     * Returns the level together with its equities for a single member.
     */
    @GetMapping("/get-level-by-mbr-id/{mbrId}")
    MbrLevelEquityDTO getLevelByMbrId(@PathVariable("mbrId") Long mbrId);

    /**
     * Uses the same member id key as getLevelByMbrId but returns the plain MbrLevelDTO.
     */
    @GetMapping("/get-mbr-current-level/{mbrId}")
    MbrLevelDTO getMbrCurrentLevel(@PathVariable("mbrId") Long mbrId);

    /**
     * Lists a merchant's levels in the MbrLevelDetail2DTO form, with the merchant id taken from
     * the path.
     */
    @GetMapping("/find-detail2-list/{merchantId}")
    List<MbrLevelDetail2DTO> findDetail2List(@PathVariable("merchantId") Long merchantId);

    /**
     * Returns a map from Long ids to BigDecimal progress values, built from the
     * SearchUpProgressCondition sent in the body.
     */
    @GetMapping("/get-mbr-level-up-progress")
    Map<Long, BigDecimal> getMbrLevelUpProgress(@RequestBody SearchUpProgressCondition condition);

    /**
     * This path has no leading slash, and Spring still joins it as /mbr-level/find-list. The ids
     * come as a JSON array body.
     */
    @GetMapping("find-list")
    List<MbrLevelDTO> findList(@RequestBody List<Long> ids);

    /**
     * Takes a JSON array of member ids and returns a single Long for the whole list.
     */
    @GetMapping("/get-mbrs-amount")
    Long getMbrsAmount (@RequestBody List<Long> mbrIds);
}
