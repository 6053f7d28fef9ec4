/*
 * Declares endpoints for per-member settings: saving a setting, reading one by member id and key,
 * reading all settings of one member, and reading a list filtered by a condition.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrSettingCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindMbrSettingCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrSettingDTO;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * MbrWxcardService uses this same prefix. Its paths (/active-callback, /binding, /get-by-mbrid,
 * /del, /user-get-card) do not collide with save, get, find-all and find-list, and any new path
 * here must keep it that way.
 */
@RequestMapping("/mbr-srv/setting")
public interface MbrSettingService {

    /**
     * 保存设置
     *
     * @param command
     */
    @PostMapping("save")
    void save(@RequestBody SaveMbrSettingCommand command);

    /**
     * 获取设置
     *
     * @param mbrId
     * @param key
     * @return
     */
    @GetMapping("get")
    MbrSettingDTO get(@RequestParam("mbrId") Long mbrId, @RequestParam("key") String key);

    /**
     * 获取某个会员的所有设置
     *
     * @param currentMbrId
     * @return
     */
    @GetMapping("find-all")
    List<MbrSettingDTO> findAll(@RequestParam("mbrId") Long currentMbrId);

    /**
     * 查询设置列表
     *
     * @param findMbrSettingCondition
     * @return
     */
    @GetMapping("find-list")
    List<MbrSettingDTO> findList(@RequestBody FindMbrSettingCondition findMbrSettingCondition);
}
