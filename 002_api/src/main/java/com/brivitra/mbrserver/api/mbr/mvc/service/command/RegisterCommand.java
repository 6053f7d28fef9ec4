/*
 * Registration data for a member of one merchant. Sex is text here, while Mbr and SaveMbrCommand
 * hold it as an Integer.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.Date;

import lombok.Data;

/**
 * 会员注册
 */
@Data
public class RegisterCommand {

    private Long merchantId;

    private String mobile;

    private String name;

    /**
     * 性别 1男 0女
     */
    private String sex;

    private Date birthday;

    private String headimgUrl;

    /**
     * 微信openId
     */
    private String openId;
}
