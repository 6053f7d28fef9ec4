/*
 * Single command to create, edit or delete a merchant's member notice, with the case picked by id
 * and isDeleted.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 新增/修改/删除会员须知(id为空时新增)
 */
@Data
public class SaveOrModifyNoticeCommand {

    private Long id;

    private Long merchantId;

    private String content;

    /**
     * 1 删除 0 未删除
     */
    private Integer isDeleted;
}
