/*
 * Declares the deprecated HTTP contract for recharge-gift rules through Spring web mapping
 * annotations, so any implementation or client binds to these paths and signatures. Queries come
 * in two forms: paged results and single rules wrapped in Result, plus a bare List from findList.
 * A rule is fetched either by a condition body or by its id in the path, and findByIds resolves a
 * batch of ids at once. The delete, pin-to-top, enable or disable, save and modify commands each
 * return a raw Result with no type argument. MbrStoredRuleService declares most of these
 * operations with unwrapped return types.
 */
package com.brivitra.mbrserver.api.stored.mvc.service;

import com.brivitra.mbrserver.api.stored.mvc.service.command.CreateMbrStoreRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.DelMbrStoredRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.ModifyMbrStoreRechargeRuleCommannd;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SwitchMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.command.TopMbrStoredRechargeRuleCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.GetMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.QueryMbrStoredRechargeRuleCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredRechargeRuleDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mbr-srv/stored-rule")
@Deprecated
public interface MbrStoredRuleOldService {

    /**
     * 查询商户改卡规则下的充值规则列表
     * @param condition
     * @return
     */
    @GetMapping("/find-stored-recharge-rule-list")
    Result<PageResponse<MbrStoredRechargeRuleDTO>> queryMbrStoredRechargeRuleList(
            @RequestBody QueryMbrStoredRechargeRuleCondition condition);

    /**
     * 用于循环查询
     * @param condition
     * @return
     */
    @GetMapping("/find-list")
    List<MbrStoredRechargeRuleDTO> findList(@RequestBody QueryMbrStoredRechargeRuleCondition condition);

    /**
     * 查询
     * @param condition
     * @return
     */
    @GetMapping("/get")
    Result<MbrStoredRechargeRuleDTO> get(@RequestBody GetMbrStoredRechargeRuleCondition condition);

    /**
     * 查询
     * @param ruleId 规则id
     * @return
     */
    @GetMapping("/get/{id}")
    Result<MbrStoredRechargeRuleDTO> get(@PathVariable("id") Long ruleId);

    /**
     * 根据id列表查询
     * @param ids
     * @return
     */
    @RequestMapping("/find-by-ids")
    Result<List<MbrStoredRechargeRuleDTO>> findByIds(@RequestBody List<Long> ids);

    /**
     * 删除一个卡规则的充值送规则
     * @param command
     */
    @PostMapping("/del")
    Result del(@RequestBody DelMbrStoredRechargeRuleCommand command);

    /**
     * 将充值送规则置顶
     * @param command
     */
    @PostMapping("/top_recommended")
    Result topRecommended(@RequestBody TopMbrStoredRechargeRuleCommand command);

    /**
     * 对充值送规则进行启用/停用
     * @param condition
     */
    @PostMapping("/enable")
    Result enable(@RequestBody SwitchMbrStoredRechargeRuleCondition condition);

    /**
     * 添加充值送规则
     * @param command
     */
    @PostMapping("/save")
    Result save(@RequestBody CreateMbrStoreRechargeRuleCommand command);

    /**
     * 修改充值送规则
     * @param command
     */
    @PostMapping("/modify")
    Result modify(@RequestBody ModifyMbrStoreRechargeRuleCommannd command);

}
