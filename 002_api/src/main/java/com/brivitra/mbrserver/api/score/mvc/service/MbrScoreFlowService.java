package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.mbrserver.api.score.mvc.service.command.InsertScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindMbrScoreFlowCondition;
import com.brivitra.mbrserver.api.score.mvc.service.condition.FindScoreFlowCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreCreditFlowDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreFlowDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HTTP contract for score flows, under /mbr-srv/score-flow. orderId and scoreType for
 * sumScoreFromOrder are required query parameters, and so are refundId and scoreType for
 * sumScoreFromRefund; a request without one fails before reaching the implementation. Both sums
 * return a bare Long rather than a Result. delete and add return void. findScoreFlow and
 * findScoreCreditFlow are GET mappings that read their condition from the request body.
 */
@RequestMapping("/mbr-srv/score-flow")
public interface MbrScoreFlowService {

    /**
     * @Description: 查询会员积分流水
     * @param condition 请求类
     * @return: java.util.List<MbrScoreFlowDTO>
     */
    @GetMapping("/find-score-flow")
    public Result<List<MbrScoreFlowDTO>> findScoreFlow(@RequestBody FindMbrScoreFlowCondition condition);

    /**
     * @Description: 获取积分流水详情
     * @param id 会员流水ID
     * @return: Result<MbrScoreFlowDTO>
     */
    @GetMapping("/get/{id}")
    public Result<MbrScoreFlowDTO> get(@PathVariable("id") Long id);

    /**
     * @Description: 根据订单号获取对应的积分流水
     * @param orderId 订单ID
     * @return: java.util.List<MbrScoreFlowDTO>
     */
    @GetMapping("/get-by-orderid/{orderId}")
    public Result<List<MbrScoreFlowDTO>> findScoreFlowByOrderId(@PathVariable("orderId") Long orderId);

    /**
     * @Description: 删除指定会员所有积分
     * @param memberId 会员ID
     * @return: void
     */
    @PostMapping("/delete/{memberId}")
    public void delete(@PathVariable("memberId") Long memberId);

    /**
     * @Description: 计算会员一笔订单赠送的或消费的积分
     * @param orderId 订单ID
     * @param scoreType 积分类型
     * @return: java.lang.Long 积分值
     */
    @GetMapping(value = "/sum-score-from-order")
    public Long sumScoreFromOrder(@RequestParam("orderId") Long orderId, @RequestParam("scoreType") Integer scoreType);

    /**
     * @Description: 计算会员一笔退款退还了的积分
     * @param refundId 退款单ID
     * @return: java.lang.Long 积分值
     */
    @GetMapping(value = "/sum-score-from-refund")
    public Long sumScoreFromRefund(@RequestParam("refundId") Long refundId, @RequestParam("scoreType") Integer scoreType);

    /**
     * @Description: 查询会员积分流水
     * @param condition 请求类
     * @return: PageResponse<MbrScoreCreditFlowDTO>
     */
    @GetMapping("/find-score-credit")
    PageResponse<MbrScoreCreditFlowDTO> findScoreCreditFlow(@RequestBody FindScoreFlowCondition condition);

    /**
     * @Description: 新增会员积分流水
     * @param command 入参参数
     */
    @PostMapping(value = "/add")
    void add(@RequestBody InsertScoreFlowCommand command);
}
