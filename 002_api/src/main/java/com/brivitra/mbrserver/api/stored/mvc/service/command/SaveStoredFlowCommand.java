package com.brivitra.mbrserver.api.stored.mvc.service.command;

/**
 * 保存储值流水（内容同 InsertStoredFlowCommand，字段与 AutoStoredFlow 同名同型）
 */
public class SaveStoredFlowCommand extends InsertStoredFlowCommand {
}
