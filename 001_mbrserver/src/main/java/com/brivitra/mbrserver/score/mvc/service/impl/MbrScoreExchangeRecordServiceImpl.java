/*
 * Serves member score-exchange records over REST: paged listings, a detail view, pickup-code
 * verification, deletion by member, and delivery statistics. The listing methods read a map from
 * the inner record service that carries the page rows under "list" and the total under "total".
 * queryPage copies each row into the DTO subtype a caller asks for. verificationCode checks the
 * record, the member and the exchange activity in that order and stops at the first failure. Only
 * after every check passes does it mark the record delivered.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreExchangeRecordService;
import com.brivitra.mbrserver.api.score.mvc.service.command.ScoreExchangeRecordStatusEnum;
import com.brivitra.mbrserver.api.score.mvc.service.command.ScoreExchangeStatusEnum;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition2;
import com.brivitra.mbrserver.api.score.mvc.service.command.VerificationCodeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.dto.H5ScoreExchangeRecordDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDetailDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.ScoreExchangeDetailDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.ScoreExchangeStatsDTO;
import com.brivitra.mbrserver.base.feignClient.MbrServiceClient;
import com.brivitra.mbrserver.score.mvc.dal.mapper.ScoreExchangeRecordDalMapper;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreExchangeRecordMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecordExample;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeInnerService;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeRecordInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrScoreExchangeRecordServiceImpl implements MbrScoreExchangeRecordService {
    @Autowired
    private AutoScoreExchangeRecordMapper autoScoreExchangeRecordMapper;

    @Autowired
    private ScoreExchangeRecordInnerService scoreExchangeRecordInnerService;

    @Autowired
    private ScoreExchangeInnerService scoreExchangeInnerService;

    @Autowired
    private MbrServiceClient mbrServiceClient;

    @Autowired
    private ScoreExchangeRecordDalMapper scoreExchangeRecordDalMapper;

    /**
     * 查询积分兑换记录
     */
    @Override
    public Result<PageResponse<MbrScoreExchangeRecordDTO>> queryScoreExchangeRecord(@RequestBody QueryMbrScoreExchangeRecordCondition queryMbrScoreExchangeRecordCondition) {
        PageResponse<MbrScoreExchangeRecordDTO> pageResponse = new PageResponse<>();
        Map<String,Object> map = scoreExchangeRecordInnerService.queryScoreExchangeRecord(queryMbrScoreExchangeRecordCondition);
        // The inner service supplies the rows as MbrScoreExchangeRecordDTO; a null list is passed
        // through to the response unchanged.
        List<MbrScoreExchangeRecordDTO> list = (List<MbrScoreExchangeRecordDTO>)map.get("list");
        pageResponse.setItems(list);
        // The total is parsed from its string form, so an Integer or a Long both work: an Integer
        // 5 gives 5L. A missing total becomes 0.
        pageResponse.setTotal(map.get("total") != null ? Long.valueOf(map.get("total").toString()) : 0L);
        return ResultUtils.success(pageResponse);
    }

    /**
     * 查询积分兑换记录详情
     */
    @Override
    public Result<MbrScoreExchangeRecordDetailDTO> getScoreExchangeRecordDetail(@PathVariable Long id) {
        // A null id returns an error with an empty code and no lookup; otherwise the stored
        // record's matching properties are copied into the detail DTO.
        if(id != null){
            AutoScoreExchangeRecord autoScoreExchangeRecord = scoreExchangeRecordInnerService.get(id);
            MbrScoreExchangeRecordDetailDTO mbrScoreExchangeRecordDetailDTO = new MbrScoreExchangeRecordDetailDTO();
            BeanUtils.copyProperties(autoScoreExchangeRecord,mbrScoreExchangeRecordDetailDTO);
            return ResultUtils.success(mbrScoreExchangeRecordDetailDTO);
        }else{
            return ResultUtils.error("","ID不能为空");
        }
    }

    /**
     * 提货码验证
     */
    @Transactional
    @Override
    public Result verificationCode(@RequestBody VerificationCodeCommand command) {
        // Records are matched by pickup code only, and if several share a code only the first is
        // checked and updated.
        AutoScoreExchangeRecordExample autoScoreExchangeRecordExample = new AutoScoreExchangeRecordExample();
        AutoScoreExchangeRecordExample.Criteria criteria = autoScoreExchangeRecordExample.createCriteria();
        criteria.andCodeEqualTo(command.getCode());
        List<AutoScoreExchangeRecord> records = autoScoreExchangeRecordMapper.selectByExample(autoScoreExchangeRecordExample);
        if(records == null || records.size() == 0){
            return ResultUtils.error("", "该提货码不存在");
        }
        AutoScoreExchangeRecord record = records.get(0);
        // A record already in DELIVERY status cannot be verified a second time.
        if(record.getStatus() == ScoreExchangeRecordStatusEnum.DELIVERY.value){
            return ResultUtils.error("", "该提货码已被核销");
        }
        // The member is fetched through the remote client; a failed call and a missing member give
        // the same error.
        Result<Mbr> mbrResult= mbrServiceClient.getById(record.getMemberId());
        if(!mbrResult.isSuccess() || mbrResult.getData() == null){
            return ResultUtils.error("", "会员信息不存在");
        }
        // The activity is looked up from the exchange id on the matched record. It is rejected if
        // absent, deleted, ended, or not yet started.
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(records.get(0).getScoreExchangeId());
        if(autoScoreExchange == null){
            return ResultUtils.error("", "积分活动不存在");
        }
        if(autoScoreExchange.getIsDeleted() == IsDeletedEnum.YES.value){
            return ResultUtils.error("", "活动已经删除");
        }
        if(autoScoreExchange.getStatus() == ScoreExchangeStatusEnum.END.value || autoScoreExchange.getStatus() == ScoreExchangeStatusEnum.NOT_AT.value ){
            return ResultUtils.error("", "活动未开始或已结束");
        }
        // A fresh object carrying only the id, status and use time is passed to
        // updateByPrimaryKeySelective. That method writes only non-null fields, so every other
        // column of the record is left as it is.
        AutoScoreExchangeRecord autoScoreExchangeRecord = new AutoScoreExchangeRecord();
        autoScoreExchangeRecord.setId(record.getId());
        autoScoreExchangeRecord.setStatus(ScoreExchangeRecordStatusEnum.DELIVERY.value);
        autoScoreExchangeRecord.setUseTime(new Date());
        autoScoreExchangeRecordMapper.updateByPrimaryKeySelective(autoScoreExchangeRecord);
        return ResultUtils.success();
    }

    /**
     * 删除积分兑换提货记录
     */
    @Override
    public void delScoreExchange(@PathVariable("memberId") Long memberId){
        // All of the member's records are selected and then deleted one at a time by primary key;
        // a member with no records leaves the table unchanged.
        AutoScoreExchangeRecordExample exchangeRecordExample = new AutoScoreExchangeRecordExample();
        exchangeRecordExample.createCriteria().andMemberIdEqualTo(memberId);
        List<AutoScoreExchangeRecord> records = autoScoreExchangeRecordMapper.selectByExample(exchangeRecordExample);
        for (AutoScoreExchangeRecord record : records) {
            autoScoreExchangeRecordMapper.deleteByPrimaryKey(record.getId());
        }
    }

    @Override
    public PageResponse<H5ScoreExchangeRecordDTO> h5QueryList(@RequestBody QueryMbrScoreExchangeRecordCondition2 condition) {
        // Runs the same query as queryList and differs only in the DTO subtype that each row is
        // copied into.
        return queryPage(condition, H5ScoreExchangeRecordDTO::new);
    }

    @Override
    public PageResponse<ScoreExchangeDetailDTO> queryList(@RequestBody QueryMbrScoreExchangeRecordCondition condition) {
        return queryPage(condition, ScoreExchangeDetailDTO::new);
    }

    /**
     * 按提货状态统计兑换记录数
     */
    @Override
    public ScoreExchangeStatsDTO getStats(@RequestBody QueryMbrScoreExchangeRecordCondition condition) {
        List<MbrScoreExchangeRecordDTO> records = new ArrayList<>();
        // When a mobile filter is given, the member is resolved first. If no member matches,
        // records stays empty and both counts are 0.
        if (StringUtils.isEmpty(condition.getMobile()) || scoreExchangeRecordInnerService.findMbrByMobile(condition).getData() != null) {
            records = scoreExchangeRecordDalMapper.queryScoreExchangeRecord(condition);
        }
        ScoreExchangeStatsDTO dto = new ScoreExchangeStatsDTO();
        // The delivered count is the number of DELIVERY rows, and every other row counts as not
        // delivered. For example, 10 rows with 3 in DELIVERY give 3 and 7.
        dto.setDeliveryCount(records.stream().filter(e -> e.getStatus() == ScoreExchangeRecordStatusEnum.DELIVERY.value).count());
        dto.setNoDeliveryCount(records.size() - dto.getDeliveryCount());
        return dto;
    }

    /**
     * The supplier builds a new instance for each row, and BeanUtils copies the fields of the
     * shared base DTO into it.
     */
    private <T extends MbrScoreExchangeRecordDTO> PageResponse<T> queryPage(QueryMbrScoreExchangeRecordCondition condition, Supplier<T> supplier) {
        Map<String, Object> map = scoreExchangeRecordInnerService.queryScoreExchangeRecord(condition);
        List<T> items = new ArrayList<>();
        List<MbrScoreExchangeRecordDTO> list = (List<MbrScoreExchangeRecordDTO>) map.get("list");
        if (list != null) {
            list.forEach(e -> {
                T item = supplier.get();
                BeanUtils.copyProperties(e, item);
                items.add(item);
            });
        }
        // Unlike queryScoreExchangeRecord, this casts the total directly, so it requires the inner
        // service to store a Long; a missing total becomes 0.
        return new PageResponse<>(map.get("total") == null ? 0L : (Long) map.get("total"), items);
    }
}
