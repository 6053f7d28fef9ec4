package com.brivitra.mbrserver.api.score.mvc.service.condition;

/**
 * H5 查询会员的兑换记录（条件同 QueryMbrScoreExchangeRecordCondition）
 */
public class QueryMbrScoreExchangeRecordCondition2 extends QueryMbrScoreExchangeRecordCondition {
}
