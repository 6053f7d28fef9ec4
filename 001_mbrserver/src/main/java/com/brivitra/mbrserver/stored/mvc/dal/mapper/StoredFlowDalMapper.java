/*
 * Adds hand-written stored-flow queries on top of the generated mapper. These cover recharge-only
 * and gift-related flow lists, a user's flow list, a flow count per condition, and a merchant's
 * earliest recharge date.
 */
package com.brivitra.mbrserver.stored.mvc.dal.mapper;

import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowListCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowListDTO;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredFlowMapper;

import java.util.Date;
import java.util.List;

/**
 * Inheriting the generated mapper lets callers reach example-based and custom queries through one
 * interface.
 */
public interface StoredFlowDalMapper extends AutoStoredFlowMapper{

    /**
     * 储值流水列表-仅充值使用
     * @param condition
     * @return
     */
    List<MbrStoredFlowListDTO> queryStoredFlowOnlyRecharge(MbrStoredFlowCondition condition);

    /**
     * 储值流水列表-仅赠送相关使用
     * @param condition
     * @return
     */
    List<MbrStoredFlowListDTO> queryStoredFlowForGift(MbrStoredFlowCondition condition);

    /**
     * 用户储值流水记录
     */
    List<MbrStoredFlowListDTO> findStoredList(MbrStoredFlowListCondition condition);


    /**
     * Takes the same condition type as the recharge-only and gift list queries.
     */
    Integer countStoredFlow(MbrStoredFlowCondition condition);

    /**
     * 商户最早的充值时间
     */
    Date getFirstStoredDate(Long merchantId);
}
