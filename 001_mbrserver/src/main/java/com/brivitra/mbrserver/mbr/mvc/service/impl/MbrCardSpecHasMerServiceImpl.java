package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardSpecHasMerService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrCardSpecHasMerSaveCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCardSpecHasMerCommand;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardSpecHasMerDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecHasMerMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasMer;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecHasMerExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardSpecHasMerServiceImpl implements MbrCardSpecHasMerService {

    @Autowired
    private AutoMbrCardSpecHasMerMapper autoMbrCardSpecHasMerMapper;
    @Autowired
    private MbrCardSpecHasMerDalMapper mbrCardSpecHasMerDalMapper;


    /**
     * Switching a card spec off is refused when it would leave the merchant with no enabled spec.
     * Switching it on is always applied. A null enable flag makes the enum switch throw
     * NullPointerException.
     */
    @Override
    public Result modifyMerCardSpecSwitch(@RequestBody ModifyMbrCardSpecHasMerCommand modifyMbrCardSpecHasMerCommand) {
        switch (modifyMbrCardSpecHasMerCommand.getEnable()){
            case DISABLED:
                AutoMbrCardSpecHasMerExample autoMbrCardSpecHasMerExample = new AutoMbrCardSpecHasMerExample();
                AutoMbrCardSpecHasMerExample.Criteria criteria = autoMbrCardSpecHasMerExample.createCriteria();
                // Looks only at the merchant's other enabled specs, so the spec being switched off
                // never counts toward the minimum of one.
                criteria.andMerchantIdEqualTo(modifyMbrCardSpecHasMerCommand.getMerchantId()).andEnableEqualTo(EnableEnum.ENABLED.value)
                .andCardSpecIdNotEqualTo(modifyMbrCardSpecHasMerCommand.getId());
                List<AutoMbrCardSpecHasMer> enabledSpecs = autoMbrCardSpecHasMerMapper.selectByExample(autoMbrCardSpecHasMerExample);
                if(enabledSpecs.size() > 0){
                    update(modifyMbrCardSpecHasMerCommand);
                    // The break leads to the shared success result below.
                    break;
                }else{
                    return ResultUtils.error("","商户至少启用一个卡种");
                }
            case ENABLED:
                update(modifyMbrCardSpecHasMerCommand);
                break;
            default:return ResultUtils.error("","不能识别卡种操作标识");
        }
        return ResultUtils.success();
    }

    /**
     * Every row is inserted as enabled with the current time, whatever the command carries. An
     * empty list inserts nothing and still returns success.
     */
    @Override
    public Result save(@RequestBody List<MbrCardSpecHasMerSaveCommand> commands) {
        for (MbrCardSpecHasMerSaveCommand mbrCardSpecHasMerSaveCommand : commands) {
            AutoMbrCardSpecHasMer mbrCardSpecHasMer = new AutoMbrCardSpecHasMer();
            BeanUtils.copyProperties(mbrCardSpecHasMerSaveCommand,mbrCardSpecHasMer);
            mbrCardSpecHasMer.setEnable(EnableEnum.ENABLED.value);
            mbrCardSpecHasMer.setCreateTime(new Date());
            autoMbrCardSpecHasMerMapper.insert(mbrCardSpecHasMer);
        }

        return ResultUtils.success();
    }

    /**
     * 修改卡种状态
     */
    private void update(ModifyMbrCardSpecHasMerCommand modifyMbrCardSpecHasMerCommand){
        AutoMbrCardSpecHasMer autoMbrCardSpecHasMer = new AutoMbrCardSpecHasMer();
        autoMbrCardSpecHasMer.setCardSpecId(modifyMbrCardSpecHasMerCommand.getId());
        // Only spec id, merchant id and enable are set here. All other fields stay null in the
        // object handed to updateBySpecId.
        autoMbrCardSpecHasMer.setMerchantId(modifyMbrCardSpecHasMerCommand.getMerchantId());
        autoMbrCardSpecHasMer.setEnable(modifyMbrCardSpecHasMerCommand.getEnable().value);
        mbrCardSpecHasMerDalMapper.updateBySpecId(autoMbrCardSpecHasMer);
    }

}
