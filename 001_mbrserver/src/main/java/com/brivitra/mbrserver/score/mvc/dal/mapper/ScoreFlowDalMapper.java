package com.brivitra.mbrserver.score.mvc.dal.mapper;

import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreListCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreListDTO;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreFlowMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;

import java.util.List;

/**
 * 积分变更流水
 */
public interface ScoreFlowDalMapper extends AutoScoreFlowMapper {

    /**
     * 根据条件查询积分流水表
     * @param condition
     * @return
     */
    List<AutoScoreFlow> selectByCondition(MbrScoreListCondition condition);

    /**
     * 根据条件查询积分流水表(后台)
     * @param condition
     * @return
     */
    List<AutoScoreFlow> selectByConditionForHand(MbrScoreListCondition condition);

    /**
     * 根据条件查询总数
     * @param condition
     * @return
     */
    Integer countByCondition(MbrScoreListCondition condition);
    /**
     * 会员积分总和
     * @param memberId
     * @return
     */
    Long countTotalScore(Long memberId);

    /**
     * 分组件查询 会员积分 历史
     * @param condition
     * @return
     */
    List<MbrScoreListDTO> findMbrScoreGroupCount(MbrScoreListCondition condition);
}
