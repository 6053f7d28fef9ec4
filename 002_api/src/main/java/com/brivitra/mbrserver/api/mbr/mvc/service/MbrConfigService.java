package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrConfigDTO;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
@RequestMapping("/mbr-srv-config")
public interface MbrConfigService {

    /**
     * 保存设置
     * @param createCommand
     */
    @PostMapping(value = {"/save"})
    void save(@RequestBody CreateMbrConfigCommand createCommand);

    /**
     * 修改设置
     * @param modifyCommand
     */
    @PostMapping(value = "/update")
    void update(@RequestBody ModifyMbrConfigCommand modifyCommand);

    /**
     * 查询设置
     * @param merchantId
     * @return
     */
    @GetMapping({"/find/{merchantId}"})
    Result<MbrConfigDTO> find(@PathVariable(value = "merchantId") Long merchantId);

}
