package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrNoticeService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveOrModifyNoticeCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrNoticeDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrNoticeDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrNoticeMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrNotice;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrNoticeExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST controller for merchant member notices.
 */
@RestController
public class MbrNoticeServiceImpl implements MbrNoticeService {
    @Autowired
    private AutoMbrNoticeMapper autoMbrNoticeMapper;
    @Autowired
    private MbrNoticeDalMapper mbrNoticeDalMapper;

    /**
     * Branch order matters. A request flagged as deleted is handled as a delete even when it also
     * carries an id and other fields. Otherwise an id means update, and no id means insert.
     */
    @Override
    public Result saveOrModify(@RequestBody SaveOrModifyNoticeCommand command) {
        if(command.getIsDeleted()==IsDeletedEnum.YES.value){
            // Deletion is soft: only the deleted flag changes, and the row is kept.
            AutoMbrNotice mbrNotice = autoMbrNoticeMapper.selectByPrimaryKey(command.getId());
            mbrNotice.setIdDeleted(command.getIsDeleted());
            autoMbrNoticeMapper.updateByPrimaryKey(mbrNotice);
        } else if (command.getId() != null) {
            AutoMbrNotice mbrNotice = autoMbrNoticeMapper.selectByPrimaryKey(command.getId());
            // Every command property except id is copied onto the loaded row, nulls included. The
            // row's own id is kept, then the full row is written back.
            BeanUtils.copyProperties(command,mbrNotice,"id");
            mbrNotice.setIdDeleted(command.getIsDeleted());
            autoMbrNoticeMapper.updateByPrimaryKey(mbrNotice);
        } else {
            AutoMbrNotice mbrNotice = new AutoMbrNotice();
            BeanUtils.copyProperties(command,mbrNotice);
            mbrNotice.setCreateTime(new Date());
            // New notices always start as not deleted, whatever flag the command carries.
            mbrNotice.setIdDeleted(IsDeletedEnum.NO.value);
            autoMbrNoticeMapper.insert(mbrNotice);
        }
        return ResultUtils.success();
    }

    @Override
    public Result<MbrNoticeDTO> findNotice(@PathVariable(value = "merchantId") Long merchantId) {
        AutoMbrNotice autoMbrNotice = mbrNoticeDalMapper.findMerchantNotice(merchantId);
        MbrNoticeDTO mbrNoticeDTO = new MbrNoticeDTO();
        // No notice gives an empty DTO rather than null data.
        if(autoMbrNotice ==null){
            return ResultUtils.success(mbrNoticeDTO);
        }
        BeanUtils.copyProperties(autoMbrNotice,mbrNoticeDTO);
        return ResultUtils.success(mbrNoticeDTO);
    }

    @Override
    public Result<MbrNoticeDTO> findAllNotice(@PathVariable(value = "merchantId") Long merchantId) {
        AutoMbrNoticeExample example = new AutoMbrNoticeExample();
        example.createCriteria().andMerchantIdEqualTo(merchantId);
        // The query filters only by merchant and returns the first row. No rows gives success with
        // no data, unlike findNotice's empty DTO.
        List<AutoMbrNotice> noticeList=mbrNoticeDalMapper.selectByExample(example);
        if(noticeList.size()<1){
            return ResultUtils.success();
        }
        MbrNoticeDTO mbrNoticeDTO=new MbrNoticeDTO();
        AutoMbrNotice autoMbrNotice=noticeList.get(0);
        BeanUtils.copyProperties(autoMbrNotice,mbrNoticeDTO);
        return ResultUtils.success(mbrNoticeDTO);
    }
}
