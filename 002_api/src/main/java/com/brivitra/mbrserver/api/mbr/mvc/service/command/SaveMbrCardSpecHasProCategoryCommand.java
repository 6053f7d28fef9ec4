package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 保存会员卡和商品分类的关联关系
 *
 */
@Data
public class SaveMbrCardSpecHasProCategoryCommand {

    /**
     * 会员卡ID
     */
    private Long cardSpecId;

    /**
     * 会员卡多选自定义商品分类ID
     */
    private Long proCategoryId;
    
}
