package com.brivitra.mbrserver.stored.mvc.innserservice;

import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SaveStoredFlowCommand;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;

/**
 * Each lookup keys on an identifier plus a StoredFlowEnum, so one order or refund can own flows of
 * several types.
 */
public interface StoredFlowInnerService {

    /**
     * 根据订单ID和流水类型，查询消费流水信息
     *
     * @param orderId 订单ID
     * @param flowEnum 流水类型
     * @return
     */
    AutoStoredFlow getStoreFlowByOrderId(Long orderId, StoredFlowEnum flowEnum);

    /**
     * 根据redund_number和流水类型，查询退款流水信息
     *
     * @param refundNumber redund_number
     * @param flowEnum 流水类型
     * @return
     */
    AutoStoredFlow getStoreFlowByRefundNumber(String refundNumber, StoredFlowEnum flowEnum);

    /**
     * 保存储值流水
     *
     * @param saveStoredFlowCommand
     */
    void save(SaveStoredFlowCommand saveStoredFlowCommand);
}
