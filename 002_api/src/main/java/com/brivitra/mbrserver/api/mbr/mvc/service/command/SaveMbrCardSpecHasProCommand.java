package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 保存会员卡的权益商品
 *
 */
@Data
public class SaveMbrCardSpecHasProCommand {
    /**
     * 会员卡ID
     */
    private Long cardSpecId;

    /**
     * 会员卡多选商品 商品ID
     */
    private Long proId;
}
