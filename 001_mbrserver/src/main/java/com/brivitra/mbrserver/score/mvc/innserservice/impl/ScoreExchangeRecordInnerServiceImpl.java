/*
 * Lists a merchant's point-exchange records page by page, enriches each row from other services,
 * and stores new records. The query can first resolve a mobile number to a member, which sets the
 * member id on the condition before the DAL query runs. Product name and price then come from a
 * batch SKU lookup, and image URLs from one image lookup per row. The member's mobile comes either
 * from the resolved member or from a batch member lookup. The save method copies a command into
 * the record entity and inserts it; the exchange flow of the score-exchange service calls it.
 */
package com.brivitra.mbrserver.score.mvc.innserservice.impl;

import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeRecordCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.QueryMbrScoreExchangeRecordCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeRecordDTO;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.base.feignClient.MbrServiceClient;
import com.brivitra.mbrserver.base.feignClient.ProSkuImageServiceClient;
import com.brivitra.mbrserver.score.mvc.dal.mapper.ScoreExchangeRecordDalMapper;
import com.brivitra.mbrserver.score.mvc.dao.mapper.AutoScoreExchangeRecordMapper;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeRecordInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.ProSkuImageDTO;
import com.brivitra.microservice.common.Result;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ScoreExchangeRecordInnerServiceImpl implements ScoreExchangeRecordInnerService {

    @Autowired
    private ScoreExchangeRecordDalMapper scoreExchangeRecordDalMapper;
    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;
    @Autowired
    private ProSkuImageServiceClient proSkuImageServiceClient;
    @Autowired
    private MbrServiceClient mbrServiceClient;
    @Autowired
    private AutoScoreExchangeRecordMapper autoScoreExchangeRecordMapper;

    /**
     * Returns an empty map, with neither list nor total, when a mobile is given but no member
     * matches it or when the DAL returns null; otherwise the map holds the enriched page under
     * "list" and the total match count under "total".
     */
    @Override
    public Map<String, Object> queryScoreExchangeRecord(QueryMbrScoreExchangeRecordCondition queryMbrScoreExchangeRecordCondition) {
        Map<String, Object> map = new HashMap<>();
        Result<Mbr> mbrResult =null;
        if(!StringUtils.isEmpty(queryMbrScoreExchangeRecordCondition.getMobile())){
            // Runs first so that the member id it writes onto the condition is already set when
            // the DAL query runs.
            mbrResult  = findMbrByMobile(queryMbrScoreExchangeRecordCondition);
            if(mbrResult.getData() == null){
                return map;
            }
        }
        // The two null arguments leave reasonable and pageSizeZero at PageHelper's defaults; the
        // call must stay directly before the DAL query, which is the one it pages and counts.
        Page<MbrScoreExchangeRecordDTO> page = PageHelper.startPage(queryMbrScoreExchangeRecordCondition.getPageNO(), queryMbrScoreExchangeRecordCondition.getPageSize(), true,null,null);
        List<MbrScoreExchangeRecordDTO> scoreRecords = scoreExchangeRecordDalMapper.queryScoreExchangeRecord(queryMbrScoreExchangeRecordCondition);
        if (scoreRecords != null){
            //设置商品名称、价格
            List<Long> skuIds = scoreRecords.stream().map(MbrScoreExchangeRecordDTO::getSkuId).collect(Collectors.toList());
            Result<List<GasProSkuDTO>> proSkuResult = gasProSkuServiceClient.findByIds(skuIds);
            // The map lambdas mutate each DTO in place; collect only drives the stream and its
            // list is not used.
            scoreRecords.stream().map(x ->{
                if(proSkuResult.isSuccess() && proSkuResult.getData() != null){
                    proSkuResult.getData().stream().forEach(y ->{
                        if(y.getId().equals(x.getSkuId())){
                            x.setSkuId(y.getId());
                            x.setGoodsName(y.getSkuName());
                            x.setPrice(y.getPrice());
                        }
                    });
                }
                return x;
            }).collect(Collectors.toList());
            //设置图片
            scoreRecords.stream().map(y ->{
                // One image lookup per row, so a page of 10 records makes 10 calls; the image list
                // is set only when the call succeeds with data.
                Result<List<ProSkuImageDTO>> proSkuImageResult = proSkuImageServiceClient.findProSkuImageBySkuId(y.getSkuId());
                if(proSkuImageResult.getData() != null && proSkuImageResult.isSuccess()){
                    List<String> imageUrls = proSkuImageResult.getData().stream().map(ProSkuImageDTO::getImageUrl).collect(Collectors.toList());
                    y.setImageUrl(imageUrls);
                }
                return y;
            }).collect(Collectors.toList());

            //设置会员手机号
            if(!StringUtils.isEmpty(queryMbrScoreExchangeRecordCondition.getMobile())){
                //根据手机号查询
                Mbr mbr = mbrResult.getData();
                scoreRecords.stream().map(e ->{
                    if(mbr.getId().equals(e.getMemberId())){
                        e.setMobile(mbr.getMobile());
                    }
                    return e;
                }).collect(Collectors.toList());
            }else if (!scoreRecords.isEmpty()) {
                //手机号为空时
                List<Long> memberIds = scoreRecords.stream().map(MbrScoreExchangeRecordDTO::getMemberId).collect(Collectors.toList());

                MbrCondition mbrCondition =new MbrCondition();
                mbrCondition.setMerchantId(queryMbrScoreExchangeRecordCondition.getMerchantId());
                if (memberIds != null){
                    mbrCondition.setIds(memberIds);
                }
                Result<List<Mbr>> mbrsResult = mbrServiceClient.findMbrIds(mbrCondition);
                scoreRecords.stream().map(e ->{
                    if (mbrsResult.isSuccess() && mbrsResult.getData() != null) {
                        mbrsResult.getData().stream().forEach(x ->{
                            if (x.getId().equals(e.getMemberId())) {
                                e.setMobile(x.getMobile());
                            }
                        });
                    }
                    return e;
                }).collect(Collectors.toList());
            }
            map.put("list",scoreRecords);
            map.put("total",page.getTotal());
        }
        return map;
    }

    @Override
    public Result<Mbr> findMbrByMobile(QueryMbrScoreExchangeRecordCondition queryMbrScoreExchangeRecordCondition) {
        // Resolves the member by mobile within the merchant; on success with data it writes that
        // member's id into the passed condition, which queryScoreExchangeRecord relies on, and the
        // result is returned unchanged either way.
        Result<Mbr> mbrResult = mbrServiceClient.getByMobileAndMerchantId(queryMbrScoreExchangeRecordCondition.getMobile(),queryMbrScoreExchangeRecordCondition.getMerchantId());
        if(mbrResult.isSuccess() && mbrResult.getData() != null){
            //若有条件去查询会员手机号时
            queryMbrScoreExchangeRecordCondition.setMemberId(mbrResult.getData().getId());
        }
        return mbrResult;
    }

    @Override
    public AutoScoreExchangeRecord get(Long id) {
        return autoScoreExchangeRecordMapper.selectByPrimaryKey(id);
    }

    @Override
    public AutoScoreExchangeRecord save(ReceiveScoreExchangeRecordCommand receiveScoreExchangeRecordCommand) {
        AutoScoreExchangeRecord autoScoreExchangeRecord = new AutoScoreExchangeRecord();
        // Copies properties with matching names and compatible types from the command; the entity
        // is returned after the selective insert.
        BeanUtils.copyProperties(receiveScoreExchangeRecordCommand,autoScoreExchangeRecord);
        autoScoreExchangeRecordMapper.insertSelective(autoScoreExchangeRecord);
        return autoScoreExchangeRecord;
    }
}
