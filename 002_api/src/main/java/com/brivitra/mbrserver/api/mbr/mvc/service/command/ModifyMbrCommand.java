/*
 * Member update request. Every field is a wrapper type, so a field left unset arrives as null and
 * can be told apart from zero.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Date;

import lombok.Data;

/**
 * 修改会员(为空的字段不修改)
 */
@Data
public class ModifyMbrCommand {

    private Long id;

    private String name;

    private String mobile;

    private Integer sex;

    private Date birthday;

    private String headimgUrl;

    private Long availableScore;

    private Integer agreement;

    private Integer enable;
}
