/*
 * Lets callers remove every score-rule link for the given SKU ids by passing them to
 * ScoreRuleHasSkuInnerService.delBySkuIds. It reports success whenever that call returns without
 * throwing.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreRuleHasSkuService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreRuleHasSkuInnerService;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrScoreRuleHasSkuServiceImpl implements MbrScoreRuleHasSkuService {

    @Autowired
    private ScoreRuleHasSkuInnerService scoreRuleHasSkuInnerService;

    @Override
    public Result<Boolean> delBySkuIds(@RequestBody List<Long> skuIds) {
        scoreRuleHasSkuInnerService.delBySkuIds(skuIds);
        // The result always carries true and no count of removed links. An exception from the
        // inner service propagates instead of becoming an error result.
        return ResultUtils.success(true);
    }
}
