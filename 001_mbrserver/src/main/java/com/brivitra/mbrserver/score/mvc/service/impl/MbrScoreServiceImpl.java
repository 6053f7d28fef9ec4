/*
 * Reads member score totals, pages and groups score flow records, and applies manual score changes
 * to a member. Member rows come from the generated member mapper, and flow queries go through the
 * flow query mapper. A manual change runs in a fixed order. The request is validated and the
 * member is loaded. The new totals are computed in memory and written with a conditional update.
 * The flow record is saved only if that write succeeds.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreService;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateScoreFlowCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.HandModifyScoreCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreListCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreAmountDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreListDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.score.mvc.dal.mapper.ScoreFlowDalMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreFlowInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint except countMbrScore wraps its answer in a Result, and validation or not-found
 * cases come back as an error Result rather than an exception.
 */
@RestController
public class MbrScoreServiceImpl implements MbrScoreService {

    /**
     * Loads member rows by primary key for both the total lookup and the manual change.
     */
    @Autowired
    private AutoMbrMapper autoMbrMapper;
    /**
     * Supplies the conditional score write used by handModify.
     */
    @Autowired
    private MbrDalMapper mbrDalMapper;
    @Autowired
    private ScoreFlowDalMapper scoreFlowDalMapper;
    /**
     * Persists the flow record that follows a successful manual change.
     */
    @Autowired
    private ScoreFlowInnerService scoreFlowInnerService;

    @Override
    public Result<MbrScoreAmountDTO> findMbrScoreCount(@PathVariable("memberId") Long memberId) {
        // A missing member yields code 9999 with the id in the message; otherwise the DTO's total
        // score is the member's historical total, not the sum of current balances.
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(memberId);
        MbrScoreAmountDTO mbrScoreAmountDTO = new MbrScoreAmountDTO();
        if(autoMbr == null) {
            return ResultUtils.error("9999", "会员不存在, memberId = " + memberId);
        }
        mbrScoreAmountDTO.setAvailableScore(autoMbr.getAvailableScore());
        mbrScoreAmountDTO.setTotalScore(autoMbr.getHistoryTotalScore());
        return ResultUtils.success(mbrScoreAmountDTO);
    }

    @Override
    public Result<PageResponse<MbrScoreListDTO>> queryMbrScoreList(
            @RequestBody MbrScoreListCondition condition) {
        PageResponse<MbrScoreListDTO> pageResponse = new PageResponse<>();
        // 查询总条数
        Integer count = scoreFlowDalMapper.countByCondition(condition);
        // The total comes from its own count query, independent of how many rows the list select
        // below returns.
        pageResponse.setTotal(count);
        if(count > 0) {
            List<AutoScoreFlow> autoScoreFlows;
            // 手动调整需要特殊处理下
            if(condition.getType() != null && condition.getType().equals(ScoreFlowEnum.SCORE_HAND_INCREASE.type)) {
                // Only the hand-increase type takes this select; any other type, or no type at
                // all, uses the general one.
                autoScoreFlows = scoreFlowDalMapper.selectByConditionForHand(condition);
            } else {
                autoScoreFlows = scoreFlowDalMapper.selectByCondition(condition);
            }
            // Count and select are separate queries, so the select can still come back empty after
            // a positive count; the answer is then an empty item list.
            if(autoScoreFlows.size() == 0) {
                pageResponse.setItems(new ArrayList<>());
                return ResultUtils.success(pageResponse);
            }

            List<MbrScoreListDTO> mbrScoreListDTOS = new ArrayList<>();
            autoScoreFlows.forEach(autoScoreFlow -> {
                MbrScoreListDTO dto = new MbrScoreListDTO();
                dto.setPostTradeBalance(autoScoreFlow.getPostTradeBalance());
                dto.setScore(autoScoreFlow.getScore());
                dto.setScoreFlowId(autoScoreFlow.getId());
                dto.setTradeTime(autoScoreFlow.getCreateTime());
                dto.setType(autoScoreFlow.getType());
                // The display text is looked up from ScoreFlowEnum by the flow's stored type code.
                dto.setTypeText(ScoreFlowEnum.get(autoScoreFlow.getType()).typeText);
                mbrScoreListDTOS.add(dto);
            });
            pageResponse.setItems(mbrScoreListDTOS);
            return ResultUtils.success(pageResponse);
        } else {
            pageResponse.setItems(new ArrayList<>());
            return ResultUtils.success(pageResponse);
        }
    }

    @Override
    public Long countMbrScore(@PathVariable("memberId") Long memberId) {
        // Returns the mapper's sum as is, with no Result wrapper and no member existence check.
        return scoreFlowDalMapper.countTotalScore(memberId);
    }

    @Override
    public Result<List<MbrScoreListDTO>> findMbrScoreGroupCount(@RequestBody MbrScoreListCondition condition) {
        // Grouped rows are built by the mapper itself and returned without any mapping step.
        List<MbrScoreListDTO> list = scoreFlowDalMapper.findMbrScoreGroupCount(condition);
        return ResultUtils.success(list);
    }

    @Override
    public Result handModify(@RequestBody HandModifyScoreCommand command) {
        if(command.getTag() == null) {
            return ResultUtils.error("", "未选择增加或者减少积分");
        }
        // A score of 0 passes; a missing or negative score is rejected before any database access.
        if(command.getScore() == null || command.getScore() < 0) {
            return ResultUtils.error("", "积分数值不正确");
        }
        AutoMbr mbr = autoMbrMapper.selectByPrimaryKey(command.getMemberId());
        if(mbr == null) {
            return ResultUtils.error("9999", "会员不存在, memberId = " + command.getMemberId());
        }
        Integer score = command.getScore();
        // Tag 1 raises both totals by the score, e.g. available 100 and history 250 with score 30
        // become 130 and 280.
        if(command.getTag() == 1) {
            mbr.setAvailableScore(mbr.getAvailableScore() + score);
            mbr.setHistoryTotalScore(mbr.getHistoryTotalScore() + score);
        }
        if(command.getTag() == -1) {
            // A decrease above the available balance is refused: with available 20, score 30 fails
            // while score 20 leaves 0; history drops by the same amount.
            if(score > mbr.getAvailableScore()) {
                return ResultUtils.error("", "可用积分不足，不允许减少");
            }
            mbr.setAvailableScore(mbr.getAvailableScore() - score);
            mbr.setHistoryTotalScore(mbr.getHistoryTotalScore() - score);
        }
        //按读取时的 opNum 写入积分，期间积分被他人修改则不写入
        if (mbrDalMapper.casHandScore(mbr) <= 0) {
            // Returning here, before the flow is built, means a lost race changes no score and
            // leaves no flow entry.
            return ResultUtils.error("", "会员积分已变动，请重试");
        }
        // 存积分流水
        CreateScoreFlowCommand saveScoreFlow = new CreateScoreFlowCommand();
        saveScoreFlow.setScore(score);
        // The post-trade balance is the in-memory available score just written, narrowed to int.
        saveScoreFlow.setPostTradeBalance(mbr.getAvailableScore().intValue());
        // Any tag other than 1 is recorded as a hand decrease.
        saveScoreFlow.setType(command.getTag() == 1 ? ScoreFlowEnum.SCORE_HAND_INCREASE.type : ScoreFlowEnum.SCORE_HAND_DECREASE.type);
        saveScoreFlow.setMerchantId(command.getMerchantId());
        saveScoreFlow.setMemberId(command.getMemberId());
        saveScoreFlow.setUserId(command.getUserId());
        saveScoreFlow.setRemark("手动修改积分" + score);
        // Runs only after the score write succeeded; its outcome is not checked here.
        scoreFlowInnerService.saveModify(saveScoreFlow);
        return ResultUtils.success();
    }
}
