package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrWxcardActiveCallbackCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrWxcardBindingCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrWxcardDelCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrWxcardUserGetCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrWxcardActiveResultDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrWxcardDTO;

import java.text.ParseException;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 会员微信卡券相关
 **/
@RequestMapping("/mbr-srv/setting")
public interface MbrWxcardService {

    /**
     * 会员卡激活回调
     * @param command
     * @return
     */
    @PostMapping("/active-callback")
    MbrWxcardActiveResultDTO activeCallback(@RequestBody MbrWxcardActiveCallbackCommand command) throws ParseException;

    /**
     * 用户领取卡券
     * @param command
     */
    @PostMapping("/binding")
    public void binding(@RequestBody MbrWxcardBindingCommand command);

    /**
     * 根据会员id获取会员卡券信息
     * @param mbrId
     * @return
     */
    @GetMapping("/get-by-mbrid/{mbrId}")
    public MbrWxcardDTO getByMbrId(@PathVariable("mbrId") Long mbrId);

    /**
     * 删除微信卡券
     * @param command
     */
    @PostMapping("/del")
    public void del(@RequestBody MbrWxcardDelCommand command);

    /**
     * 微信用户领取卡券
     * @param command
     */
    @PostMapping("/user-get-card")
    public void userGetCard(@RequestBody MbrWxcardUserGetCommand command);
}
