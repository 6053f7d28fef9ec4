/*
 * Declares the HTTP endpoints for member points exchange records: paged record lists for the
 * member and H5 views, a detail list, status statistics, one record's detail, offline verification
 * by command, and removal of all records of one member. Query conditions and commands travel as
 * request bodies, while record and member ids travel as path segments. The deprecated list, the
 * detail list and the statistics share one condition type, and the H5 list uses a second one. Some
 * methods wrap their answer in Result and others return a PageResponse, a DTO or nothing, so
 * callers read each shape differently. The methods hold no shared state and need no call order.
 */
package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.mbrserver.api.score.mvc.service.command.VerificationCodeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition2;
import com.brivitra.mbrserver.api.score.mvc.service.dto.H5ScoreExchangeRecordDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDetailDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.ScoreExchangeDetailDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.ScoreExchangeStatsDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Every method path is joined under this prefix, so "/get-stats" is served at
 * "/mbr-srv/score-exchange-record/get-stats". Changing the prefix moves every endpoint of this
 * interface at once, and each implementation and caller must still agree on it.
 */
@RequestMapping("/mbr-srv/score-exchange-record")
public interface MbrScoreExchangeRecordService {

    /**
     * 描述：获取会员的兑换记录列表
     * 参数描述：查询条件 condition 包含会员 Id
     * 返回值：会员兑换记录列表
     */
    @Deprecated
    @GetMapping("/query-score-exchange-record-list")
    Result<PageResponse<MbrScoreExchangeRecordDTO>> queryScoreExchangeRecord(@RequestBody QueryMbrScoreExchangeRecordCondition condition);

    /**
     * H5查询会员的兑换记录列表
     * @param condition
     * @return
     */
    @GetMapping(value = "/h5-query-list")
    PageResponse<H5ScoreExchangeRecordDTO> h5QueryList(@RequestBody QueryMbrScoreExchangeRecordCondition2 condition);


    /**
     * 描述：查询兑换记录列表
     * 参数描述：QueryMbrScoreExchangeRecordCondition
     * 返回值：ScoreExchangeDetailDTO
     */
    @GetMapping(value = "/query-list")
    PageResponse<ScoreExchangeDetailDTO> queryList(@RequestBody QueryMbrScoreExchangeRecordCondition condition);

    /**
     * 描述：查询兑换记录 status 维度的统计数据
     * 参数描述：QueryMbrScoreExchangeRecordCondition
     * 返回值：ScoreExchangeStatsDTO
     */
    @GetMapping(value = "/get-stats")
    ScoreExchangeStatsDTO getStats(@RequestBody QueryMbrScoreExchangeRecordCondition condition);

    /**
     * @Description: 获取会员兑换详情展示信息
     * @param id 会员兑换详情ID
     * @return: Result<MbrScoreExchangeRecordDetailDTO>
     */
    @GetMapping("/query-score-exchange-record-detail//{id}")
    Result<MbrScoreExchangeRecordDetailDTO> getScoreExchangeRecordDetail(@PathVariable("id") Long id);

    /**
     * @Description: 线下兑换 核销
     * @param command 入参
     * @return: Result
     */
    @PostMapping(value = "verification-code")
    Result verificationCode(@RequestBody VerificationCodeCommand command);

    /**
     * @Description: 删除相关会员的积分兑换记录
     * @param memberId 会员ID
     */
    @PostMapping(value = "/del-score-exchange/{memberId}")
    void delScoreExchange(@PathVariable("memberId") Long memberId);

}
