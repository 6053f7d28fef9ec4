/*
 * Stores and reads the rules for moving members between levels under /mbr-level-rule. One call
 * adds a rule, one reads a merchant's rule, and one lists levels with their down rules filtered by
 * a condition.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveLevelRuleCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindMbrLevelAndRuleCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelRuleDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrLevelSimpleDTO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * @Description 会员升级规则
 */
@RequestMapping("/mbr-level-rule")
public interface MbrLevelRuleService {

    /**
     * 设置规则
     * @param command 参数转换对象
     */
    @PostMapping("/add")
    void addRule(@RequestBody SaveLevelRuleCommand command);

    /**
     * 根据商户id查询等级升级降级规则
     * @param merchantId 商户id
     * @return 降级规则
     */
    @GetMapping("/get/{merchantId}")
    MbrLevelRuleDTO findMerDownRule(@PathVariable("merchantId") Long merchantId);

    /**
     * The path /get/-mbr-down-rule has a hyphen right after the slash, and callers must use it as
     * written. The call takes FindMbrLevelAndRuleCondition in the body and returns simple level
     * DTOs.
     */
    @PostMapping("/get/-mbr-down-rule")
    List<MbrLevelSimpleDTO> findMbrDownRuleByType(@RequestBody FindMbrLevelAndRuleCondition condition);

}
