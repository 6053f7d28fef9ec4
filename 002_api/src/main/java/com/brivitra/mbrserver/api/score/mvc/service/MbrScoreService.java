/*
 * Declares the HTTP endpoints for member points balances: one member's valid points value, a paged
 * list of valid points records, a bare total, the valid records grouped by strategy name, and a
 * manual change of a member's points. The paged list and the grouped count share one condition
 * type sent as the request body. The value lookup and the total both take the member id as a path
 * segment, but the first wraps a DTO in Result and the second returns a bare Long.
 */
package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.mbrserver.api.score.mvc.service.command.HandModifyScoreCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreListCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreAmountDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreListDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Every method path is joined under this prefix. Spring adds the missing leading slash when
 * joining, so the total lookup is served at "/mbr-srv-score/count-mbr-score/{memberId}".
 */
@RequestMapping("/mbr-srv-score")
public interface MbrScoreService {

    /**
     * @Description: 查询会员有效积分记录的值
     * @param memberId 会员ID
     * @return: Result<MbrScoreAmountDTO>
     */
    @GetMapping("/find-mbr-score/count/{memberId}")
    public Result<MbrScoreAmountDTO> findMbrScoreCount(@PathVariable("memberId") Long memberId);

    /**
     * @Description: 查询会员有效积分记录列表
     * @param condition 查询条件
     * @return: Result<PageResponse<MbrScoreListDTO>>
     */
    @GetMapping("/query-mbr-score/list")
    public Result<PageResponse<MbrScoreListDTO>> queryMbrScoreList(@RequestBody MbrScoreListCondition condition);

    /**
     * @Description: 查询会员积分总数
     * @param memberId 会员ID
     * @return: java.lang.Long
     */
    @GetMapping("count-mbr-score/{memberId}")
    Long countMbrScore(@PathVariable("memberId") Long memberId);


    /**
     * @Description: 查询会员有效积分记录按照不同策略名称分组
     * @param condition 查询条件
     * @return: Result<java.util.List<MbrScoreListDTO>>
     */
    @GetMapping("/find-mbr-score/group-count")
    public Result<List<MbrScoreListDTO>> findMbrScoreGroupCount(@RequestBody MbrScoreListCondition condition);

    /**
     * @Description: 手动修改会员积分
     * @param command 请求类
     * @return: Result
     */
    @PostMapping(value = "/hand-modify")
    public Result handModify(@RequestBody HandModifyScoreCommand command);
}
