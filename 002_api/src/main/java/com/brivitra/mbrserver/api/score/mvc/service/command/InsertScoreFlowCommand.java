package com.brivitra.mbrserver.api.score.mvc.service.command;

/**
 * 新增会员积分流水（接口入参，内容同 CreateScoreFlowCommand）
 */
public class InsertScoreFlowCommand extends CreateScoreFlowCommand {
}
