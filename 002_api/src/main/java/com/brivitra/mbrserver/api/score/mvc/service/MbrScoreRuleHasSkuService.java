/*
 * Declares one POST endpoint that removes points-rule links for SKU ids sent as the request body,
 * answering with a Boolean wrapped in Result.
 */
package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/mbr-srv/score-rule-sku")
public interface MbrScoreRuleHasSkuService {

    /**
     * 根据SKU ID列表删除积分规则关联
     *
     * @Params: [skuIds]
     */
    @PostMapping("/del-by-skuids")
    Result<Boolean> delBySkuIds(@RequestBody List<Long> skuIds);
}
