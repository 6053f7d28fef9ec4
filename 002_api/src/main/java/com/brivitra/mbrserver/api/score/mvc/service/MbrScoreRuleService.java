/*
 * Declares the HTTP endpoints for member points rules: listing, fetching, deleting, saving and
 * changing rules, computing the points an action adds, listing one merchant's rules and updating
 * rules in bulk. Conditions and commands travel as request bodies, and the merchant id travels as
 * a path segment. The single-rule methods answer inside Result, while the compute, merchant-list
 * and bulk-update methods return a bare value or nothing.
 */
package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.mbrserver.api.score.mvc.service.command.ComputeAddedScoreCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreRuleCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreRuleCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreRuleDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mbr-srv/score-rule")
public interface MbrScoreRuleService {

    /**
     * @Description: 会员积分规则列表
     * @param condition 请求类
     * @return: Result<java.util.List<MbrScoreRuleDTO>>
     */
    @GetMapping("/find-score-rule-list")
    public Result<List<MbrScoreRuleDTO>> findMbrScoreRuleList(@RequestBody FindMbrScoreRuleCondition condition);

    /**
     * Takes the same condition type as the list and delete methods, so the fields a caller fills
     * decide which rule comes back.
     */
    @GetMapping("/get")
    public Result<MbrScoreRuleDTO> get(@RequestBody FindMbrScoreRuleCondition condition);

    /**
     * Deletes by condition rather than by id, so what is removed depends on the fields set in the
     * condition.
     */
    @PostMapping("/del")
    public Result del(@RequestBody FindMbrScoreRuleCondition condition);

    @PostMapping("/save")
    @Deprecated
    public Result save(@RequestBody CreateMbrScoreRuleCommand command);

    /**
     * Takes the same command type as the deprecated save and the bulk update, which accepts a list
     * of these commands.
     */
    @PostMapping("/modify")
    public Result modify(@RequestBody CreateMbrScoreRuleCommand command);

    /**
     * 功能描述: 计算新增积分
     *
     * @Params: [addedScoreCommand]
     * @Return: java.lang.Long
     */
    @PostMapping("/compute-added-score")
    Long computeAddedScore(@RequestBody ComputeAddedScoreCommand addedScoreCommand);

    /**
     * 查询所有积分规则
     * @param merchantId 商户id
     * @return 积分规则列表
     */
    @GetMapping(value = "/find/{merchantId}")
    List<MbrScoreRuleDTO> findScoreRules(@PathVariable("merchantId") Long merchantId);

    /**
     * 修改积分规则
     * @param commands 商品积分设置列表
     */
    @PostMapping(value = "/update")
    void updateScoreRule(@RequestBody List<CreateMbrScoreRuleCommand> commands);
}
