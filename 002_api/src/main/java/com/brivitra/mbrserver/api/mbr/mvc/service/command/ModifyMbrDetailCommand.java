/*
 * Edits a member's name, sex and birthday, with the member chosen by id.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Date;

import lombok.Data;

/**
 * 修改会员详情
 */
@Data
public class ModifyMbrDetailCommand {

    private Long id;

    private String name;

    private Integer sex;

    private Date birthday;
}
