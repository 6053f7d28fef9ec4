/*
 * Mobile number and SMS code submitted for login.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.Data;

/**
 * 短信验证码登陆
 */
@Data
public class LoginCommand {

    private String mobile;

    /**
     * 短信验证码
     */
    private String code;
}
