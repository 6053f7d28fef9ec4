/*
 * Declares the current HTTP contract for recharge-gift rules: a paged rule query, one-rule lookups
 * by id in the path, and state changes that return void, namely enable, pin, delete, modify and
 * add. It also offers gift-detail and display-text lookups. Results come back as plain DTOs,
 * PageResponse or Map rather than inside Result, so a caller reads the value directly.
 */
package com.brivitra.mbrserver.api.stored.mvc.service;

import com.brivitra.mbrserver.api.stored.mvc.service.command.CreateMbrStoredRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.ModifyMbrStoredRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SwitchMbrStoredRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.QueryMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredRuleDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredRuleGiftDetailDTO;
import com.brivitra.microservice.common.PageResponse;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Prefix for every method path. For example, GET /mbr-srv/stored/top-rule/7 calls topRecommended
 * with ruleId 7.
 */
@RequestMapping("/mbr-srv/stored")
public interface MbrStoredRuleService {

    /**
     * 查询商户改卡规则下的充值规则列表
     * @param condition
     * @return
     */
    @GetMapping("/find-rules")
    PageResponse<MbrStoredRuleDTO> queryMbrStoredRechargeRuleList(
            @RequestBody QueryMbrStoredRechargeRuleCondition condition);

    /**
     * 对充值送规则进行启用/停用
     * @param command
     */
    @GetMapping("/switch-rule")
    void enable(@RequestBody SwitchMbrStoredRuleCommand command);

    /**
     * 将充值送规则置顶
     * @param ruleId
     */
    @GetMapping("/top-rule/{id}")
    void topRecommended(@PathVariable("id") Long ruleId);

    /**
     * 查询充值送规则
     * @param storedRuleId
     * @return
     */
    @GetMapping("/get-rule/{id}")
    MbrStoredRuleDTO getDetail(@PathVariable("id") Long storedRuleId);

    /**
     * 删除一个卡规则的充值送规则
     * @param storedRuleId
     */
    @GetMapping("/del-rule/{id}")
    void del(@PathVariable("id") Long storedRuleId);

    /**
     * 修改充值送规则
     * @param command
     */
    @PostMapping("/modify-rule")
    void modify(@RequestBody ModifyMbrStoredRuleCommand command);

    /**
     * 添加充值送规则
     * @param command
     */
    @PostMapping("/add-rule")
    void save(@RequestBody CreateMbrStoredRuleCommand command);

    @GetMapping("/get-stored-rule/{storedRuleId}")
    MbrStoredRuleGiftDetailDTO getStoredRuleGiftDetail(@PathVariable("storedRuleId") Long storedRuleId);

    /**
     * Takes a JSON array of rule ids in the body and returns a map keyed by Long, so a caller
     * resolves many ids in one POST instead of one request each.
     */
    @PostMapping("/find-display-text")
    Map<Long, String> findDisplayText(@RequestBody List<Long> ruleIds);

}
