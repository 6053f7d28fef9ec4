/*
 * Declares the HTTP contract for members' stored-value flows: paged flow queries by condition or
 * by card rule, a per-card account count, and one flow's detail by member and stored id. It also
 * covers deletion of a member's stored data and order-based lookups that sum amounts or list flows
 * for an order id and stored type. Other calls confirm a stored order's result, insert one flow
 * and fetch a merchant's first stored date. The first four calls wrap their answer in Result,
 * while the rest return plain values or void, so callers unwrap only those four.
 */
package com.brivitra.mbrserver.api.stored.mvc.service;

import com.brivitra.mbrserver.api.stored.mvc.service.command.InsertStoredFlowCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowListCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrCardAccountCountDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowDetailDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowListDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/mbr-srv-stored")
public interface MbrStoredService {

    /**
     * 查询储值流水
     * @param mbrStoredFlowCondition
     * @return
     */
    @GetMapping("/query-list")
    Result<PageResponse<MbrStoredFlowListDTO>> queryList(
            @RequestBody MbrStoredFlowCondition mbrStoredFlowCondition);

    /**
     * 统计卡账户
     * @param cardId 卡id
     */
    @GetMapping("/count-card-account/{cardId}")
    Result<MbrCardAccountCountDTO> countCardAccount(@PathVariable("cardId") Long cardId);

    /**
     * 根据用户卡规则查询储值流水
     * @param condition
     * @return
     */
    @GetMapping("/query-stored-flow")
    Result<PageResponse<MbrStoredFlowListDTO>> queryStoredFlow(@RequestBody MbrStoredFlowListCondition condition);

    /**
     * 查询一条流水的详情
     * @param memberId
     * @param storedId
     * @return
     */
    @GetMapping("/get-stored-flow")
    Result<MbrStoredFlowDetailDTO> getStoredFlow(@RequestParam("memberId") Long memberId, @RequestParam("storedId") Long storedId);


    /**
     * 删除会员的储值数据
     * @param memberId
     */
    @PostMapping("/delete/{memberId}")
    void delete(@PathVariable("memberId") Long memberId);

    /**
     * 确认储值成功
     * @param orderId
     * @param merchantId
     * @return
     */
    @RequestMapping("/confirm-store-result")
    Boolean confirmStoreResult(@RequestParam("orderId") Long orderId, @RequestParam("merchantId") Long merchantId);

    /**
     * 查询储值金额通过储值订单id和储值类型
     * @param orderId
     * @param storedType
     * @return
     */
    @GetMapping("/sum-amount-from-order")
    BigDecimal sumAmountFromOrder(@RequestParam("orderId") Long orderId,
                                        @RequestParam("storedType") Integer storedType);

    /**储值订单id和储值类型
     *
     * @param orderId
     * @param storedType
     * @return
     */
    @GetMapping("/find-stored-flow/by-orderid-and-type")
    List<MbrStoredFlowDTO> findStoredFlowByOrderIdAndType(@RequestParam("orderId") Long orderId,
                                    @RequestParam("storedType") Integer storedType);

    /**
     * Takes the new flow as a JSON request body and returns nothing. This differs from the
     * order-based calls above, which take orderId and storedType as query parameters.
     */
    @PostMapping("/insert-stored-flow")
    void insertStoredFlow(@RequestBody InsertStoredFlowCommand storedFlowCommand);

    /**
     * 根据商户id获取首次充值日期
     *
     * @param merchantId merchantId
     */
    @GetMapping(value = "/get-first-stored-order")
    Date getFirstStoredDate(@RequestParam("merchantId") Long merchantId);


}
