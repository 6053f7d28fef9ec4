/*
 * Reads and writes a merchant's per-card-spec settings, which are stored as key and value rows.
 * getCardSpecConfig loads all rows for one merchant and spec and uses reflection to copy each
 * value onto the DTO field that MbrCardSpecConfigEnum pairs with the row's key.
 * modifyMbrCardSpecConfig upserts one row per map entry. The two methods share only the mapper and
 * the key names, so a key written by modify shows up in get only if the enum maps it to a field.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.utils.ReflectionUtil;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardSpecConfigService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecConfigEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCardSpecConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.GetMbrCardSpecConfigCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecConfigDTO;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecConfigMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfigExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardSpecConfigServiceImpl implements MbrCardSpecConfigService {
    @Autowired
    AutoMbrCardSpecConfigMapper autoMbrCardSpecConfigMapper;
    /**
     * With no rows for the merchant and spec, an empty DTO is returned and cardSpecId stays unset;
     * otherwise cardSpecId is filled from the condition. Each value passes through String.valueOf
     * before being set, so a null stored value becomes the text "null".
     */
    @Override
    public Result<MbrCardSpecConfigDTO> getCardSpecConfig(@RequestBody GetMbrCardSpecConfigCondition getMbrCardSpecConfigCondition){
        AutoMbrCardSpecConfigExample autoMbrCardSpecConfigExample = new AutoMbrCardSpecConfigExample();
        AutoMbrCardSpecConfigExample.Criteria criteria = autoMbrCardSpecConfigExample.createCriteria();
        criteria.andMerchantIdEqualTo(getMbrCardSpecConfigCondition.getMerchantId());
        criteria.andCardSpecIdEqualTo(getMbrCardSpecConfigCondition.getCardSpecId());
        List<AutoMbrCardSpecConfig> autoMbrCardSpecConfigList = autoMbrCardSpecConfigMapper.selectByExample(autoMbrCardSpecConfigExample);
        MbrCardSpecConfigDTO mbrCardSpecConfigDTO = new MbrCardSpecConfigDTO();
        if(autoMbrCardSpecConfigList!=null&&autoMbrCardSpecConfigList.size()>0){
            autoMbrCardSpecConfigList.stream().filter(x->{
                MbrCardSpecConfigEnum enums = MbrCardSpecConfigEnum.getByKey(x.getKey());
                if (x.getKey().equals(enums.key)){
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            autoMbrCardSpecConfigList.stream().forEach(e->{
                // For each row, every DTO field name is mapped back to an enum entry by field
                // name. A field receives the row's value when that entry's key equals the row key,
                // and rows whose key matches no field change nothing.
                List<StringBuilder> list = ReflectionUtil.getFields(mbrCardSpecConfigDTO);
                list.stream().forEach(y->{
                    MbrCardSpecConfigEnum enums = MbrCardSpecConfigEnum.getByField(y.toString());
                    if(enums!=null&&e.getKey().equals(enums.key)){
                        ReflectionUtil.setFieldValue(mbrCardSpecConfigDTO.getClass(),y.toString(),mbrCardSpecConfigDTO, String.valueOf(e.getValue()));
                    }
                });
                mbrCardSpecConfigDTO.setCardSpecId(getMbrCardSpecConfigCondition.getCardSpecId());
            });
        }
        return ResultUtils.success(mbrCardSpecConfigDTO);
    }

    /**
     * Upserts each map entry as a merchant, spec and key row. An existing row has its value
     * overwritten by id and keeps its createTime, while a missing row is inserted with the current
     * time. An empty map returns an error and writes nothing.
     */
    @Override
    public Result modifyMbrCardSpecConfig(@RequestBody ModifyMbrCardSpecConfigCommand modifyMbrCardSpecConfigCommand){
        if(!modifyMbrCardSpecConfigCommand.getConfigMap().isEmpty()){
            modifyMbrCardSpecConfigCommand.getConfigMap().forEach((k,v)->{
                AutoMbrCardSpecConfigExample autoMbrCardSpecConfigExample = new AutoMbrCardSpecConfigExample();
                AutoMbrCardSpecConfigExample.Criteria criteria = autoMbrCardSpecConfigExample.createCriteria();
                criteria.andMerchantIdEqualTo(modifyMbrCardSpecConfigCommand.getMerchantId());
                criteria.andCardSpecIdEqualTo(modifyMbrCardSpecConfigCommand.getCardSpecId());
                criteria.andKeyEqualTo(k);
                List<AutoMbrCardSpecConfig> autoMbrCardSpecConfigList = autoMbrCardSpecConfigMapper.selectByExample(autoMbrCardSpecConfigExample);
                if(autoMbrCardSpecConfigList!=null&&autoMbrCardSpecConfigList.size()>=1){
                    AutoMbrCardSpecConfig autoMbrCardSpecConfig = new AutoMbrCardSpecConfig();
                    autoMbrCardSpecConfig.setValue(v);
                    autoMbrCardSpecConfig.setKey(k);
                    autoMbrCardSpecConfig.setCardSpecId(modifyMbrCardSpecConfigCommand.getCardSpecId());
                    autoMbrCardSpecConfig.setMerchantId(modifyMbrCardSpecConfigCommand.getMerchantId());
                    // If several rows share the key, only the first one returned is updated.
                    autoMbrCardSpecConfig.setId(autoMbrCardSpecConfigList.get(0).getId());
                    // updateByPrimaryKeySelective writes only non-null fields, so a null value in
                    // the map leaves the stored value unchanged.
                    autoMbrCardSpecConfigMapper.updateByPrimaryKeySelective(autoMbrCardSpecConfig);
                }else{
                    AutoMbrCardSpecConfig autoMbrCardSpecConfig = new AutoMbrCardSpecConfig();
                    autoMbrCardSpecConfig.setValue(v);
                    autoMbrCardSpecConfig.setKey(k);
                    autoMbrCardSpecConfig.setMerchantId(modifyMbrCardSpecConfigCommand.getMerchantId());
                    autoMbrCardSpecConfig.setCardSpecId(modifyMbrCardSpecConfigCommand.getCardSpecId());
                    autoMbrCardSpecConfig.setCreateTime(new Date());
                    autoMbrCardSpecConfigMapper.insert(autoMbrCardSpecConfig);
                }
            });
        }else{
            return ResultUtils.error("","卡种配置为空");
        }
        return ResultUtils.success();
    }
}
