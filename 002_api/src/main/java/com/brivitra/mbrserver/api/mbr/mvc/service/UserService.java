package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.LoginCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.RegisterCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 用户相关
 **/
@RequestMapping("/mbr-user-srv")
public interface UserService {

    /**
     * 登陆
     *
     * @param command
     * @return
     */
    @PostMapping("/login")
    Result login(@RequestBody LoginCommand command);


    /**
     * 注册
     *
     * @param command 注册参数
     * @return 会员信息
     */
    @PostMapping("/register")
    Result<Mbr> register(@RequestBody RegisterCommand command);

    /**
     * 删除当前会员信息，以便该手机号重新注册
     *
     * @param mbrId 会员ID
     * @return
     */
    @PostMapping("/retrieve/{mbrId}")
    Result<Boolean> retrieve(@PathVariable("mbrId") Long mbrId);
}
