/*
 * Manages a merchant's member import jobs: listing them, registering a new job, starting the
 * import work and summarizing what past imports added. save writes the job row with zeroed
 * counters, caches it in Redis under a key built from its id and returns it. importMbr wraps save
 * so that it returns only the id. getHistory combines the job list with the stored-value and score
 * flows of the import type.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.enums.ScoreFlowEnum;
import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrImportService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMbrCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ImportMemberThreadCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.SaveMbrImportCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrImportHistoryDTO;
import com.brivitra.mbrserver.base.ImportMemberThread;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrImportDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrImportMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrImport;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreFlowMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlow;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreFlowExample;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredFlowMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlowExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrImportServiceImpl implements MbrImportService {

    @Autowired
    private AutoMbrImportMapper autoMbrImportMapper;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private MbrImportDalMapper mbrImportDalMapper;
    @Autowired
    private AutoStoredFlowMapper autoStoredFlowMapper;
    @Autowired
    private AutoScoreFlowMapper autoScoreFlowMapper;

    @Override
    public Result<List<MbrImportDTO>> findList(@PathVariable(value = "merchantId") Long merchantId) {
        List<MbrImportDTO> mbrImportList = mbrImportDalMapper.findList(merchantId);
        return ResultUtils.success(mbrImportList);
    }

    /**
     * A new job always starts with status 0 and success and error totals of 0, whatever the
     * command carries, because these are set after the property copy.
     */
    @Override
    public Result<MbrImportDTO> save(@RequestBody SaveMbrImportCommand command) {
        AutoMbrImport mbrImport = new AutoMbrImport();
        BeanUtils.copyProperties(command, mbrImport);
        mbrImport.setCreateTime(new Date());
        mbrImport.setStatus(0);
        mbrImport.setSuccessTotal(0);
        mbrImport.setErrorTotal(0);
        autoMbrImportMapper.insertSelective(mbrImport);
        // The Redis key is built from the id read back after insertSelective, so the insert must
        // have filled in the generated id; the cached value is the whole record as JSON.
        redisTemplate.opsForValue().set(MbrRedisConst.mbrImport(mbrImport.getId()), JSON.toJSONString(mbrImport));
        MbrImportDTO mbrImportDTO = new MbrImportDTO();
        BeanUtils.copyProperties(mbrImport, mbrImportDTO);
        return ResultUtils.success(mbrImportDTO);
    }

    /**
     * Hands the command to ImportMemberThread.doExecute and reports success once that call
     * returns; the result says nothing about the outcome of the import itself.
     */
    @Override
    public Result sync(@RequestBody ImportMemberThreadCommand command) {
        ImportMemberThread.doExecute(command);
        return ResultUtils.success();
    }

    /**
     * 登记一次导入任务，返回导入记录id（其缓存键 MbrRedisConst.mbrImport(id) 即 sync 的 flag）
     */
    @Override
    public Long importMbr(@RequestBody ImportMbrCommand command) {
        // Properties are copied by matching names, so only the fields that ImportMbrCommand shares
        // with SaveMbrImportCommand reach the new job.
        SaveMbrImportCommand saveMbrImportCommand = new SaveMbrImportCommand();
        BeanUtils.copyProperties(command, saveMbrImportCommand);
        return save(saveMbrImportCommand).getData().getId();
    }

    /**
     * 商户历史导入汇总：成功导入会员数、导入储值总额、导入积分总数
     */
    @Override
    public MbrImportHistoryDTO getHistory(@PathVariable("merchantId") Long merchantId) {
        AutoStoredFlowExample storedFlowExample = new AutoStoredFlowExample();
        // Only flows of the IMPORT type count toward the totals, filtered by merchant.
        storedFlowExample.createCriteria().andMerchantIdEqualTo(merchantId).andTypeEqualTo(StoredFlowEnum.IMPORT.value);
        AutoScoreFlowExample scoreFlowExample = new AutoScoreFlowExample();
        scoreFlowExample.createCriteria().andMerchantIdEqualTo(merchantId).andTypeEqualTo(ScoreFlowEnum.IMPORT.type);
        MbrImportHistoryDTO dto = new MbrImportHistoryDTO();
        // Example: two jobs with success totals 3 and 5 give 8. getSuccessTotal is unboxed to int,
        // so every job needs a non-null total.
        dto.setTotalCount(mbrImportDalMapper.findList(merchantId).stream().mapToInt(MbrImportDTO::getSuccessTotal).sum());
        // The sum starts from BigDecimal.ZERO, so a merchant with no import flows gets 0 rather
        // than an empty value.
        dto.setTotalStoredAmount(autoStoredFlowMapper.selectByExample(storedFlowExample).stream().map(AutoStoredFlow::getAmount).reduce(BigDecimal.ZERO, BigDecimal::add));
        // Scores are summed as a long; with no flows the sum is 0.
        dto.setTotalScore(autoScoreFlowMapper.selectByExample(scoreFlowExample).stream().mapToLong(AutoScoreFlow::getScore).sum());
        return dto;
    }
}
