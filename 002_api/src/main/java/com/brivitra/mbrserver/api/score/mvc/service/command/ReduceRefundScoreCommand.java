/*
 * Carries an order id and a refund record id, as a Lombok @Data bean.
 */
package com.brivitra.mbrserver.api.score.mvc.service.command;

import lombok.Data;

@Data
public class ReduceRefundScoreCommand {

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 退款退单表记录id
     */
    private Long orderRefundId;
}
