/*
 * Serves score-exchange activities over REST. The list and detail calls join local activity rows
 * with SKU name, price, count and image URLs fetched from the remote SKU and image clients. Create
 * and edit write the local row first, then create or update the remote product, its SKU and one
 * SKU image through the private helpers, in that order, because each step needs an id from the one
 * before. Inventory changes go through the remote SKU adjust call. modifyStatus moves activities
 * from not-started to ongoing to ended against a supplied time. Failures after the local write
 * throw the unchecked BaseException, so Spring rolls back the local transaction.
 */
package com.brivitra.mbrserver.score.mvc.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.EnableEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.dream.common.utils.DateUtils;
import com.brivitra.mbrserver.api.score.mvc.service.MbrScoreExchangeService;
import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ModifyInventoryCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ScoreExchangeStatusEnum;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreExchangeCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeDetailDTO;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.base.feignClient.ProServiceClient;
import com.brivitra.mbrserver.base.feignClient.ProSkuImageServiceClient;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchange;
import com.brivitra.mbrserver.score.mvc.dao.model.AutoScoreExchangeRecord;
import com.brivitra.mbrserver.score.mvc.innserservice.ScoreExchangeInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateGasProSkuCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateProCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.command.CreateProSkuImageCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.command.ProSkuInventoryCommand;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.ProSkuImageDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
*积分兑换
*/
@Slf4j
@RestController
public class MbrScoreExchangeServiceImpl implements MbrScoreExchangeService {

    /**
     * Local store of activity rows and exchange records; every database read and write in this
     * class goes through it.
     */
    @Autowired
    private  ScoreExchangeInnerService scoreExchangeInnerService;

    /**
     * Remote SKU service, used for lookups, inventory adjustment and SKU create or update.
     */
    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;

    /**
     * Remote SKU image service; image URLs in the DTOs and the image written on save or edit come
     * from here.
     */
    @Autowired
    private ProSkuImageServiceClient proSkuImageServiceClient;

    /**
     * Remote product service; each activity owns one product, created on save and updated on edit.
     */
    @Autowired
    private ProServiceClient proServiceClient;


    /**
     * The inner service returns a map holding the page rows under "list" and the total count under
     * "total"; both keys are read with unchecked casts.
     */
    @Override
    public Result<PageResponse<MbrScoreExchangeDTO>> queryMbrScoreExchangeList(@RequestBody MbrScoreExchangeCondition mbrScoreExchangeCondition) {
        PageResponse<MbrScoreExchangeDTO> pageResponse = new PageResponse<>();
        Map<String, Object> map = scoreExchangeInnerService.queryScoreExchange(mbrScoreExchangeCondition);
        List<AutoScoreExchange> list = (List<AutoScoreExchange>)map.get("list");

        List<MbrScoreExchangeDTO> dtos = new ArrayList<>();
        // An empty page skips both remote calls, and the response then has no items but still
        // carries the total.
        if (!list.isEmpty()) {
            //获取商品id
            List<Long> skuIds = list.stream().map(AutoScoreExchange::getProSkuId).collect(Collectors.toList());
            //调用远程服务查询商品信息
            Result<List<GasProSkuDTO>> proSkuListResult = gasProSkuServiceClient.findByIds(skuIds);
            // If the SKU lookup fails or returns nothing, items stays empty while total still
            // reports the database count. The image lookup is made once for the whole page, not
            // once per row.
            if (proSkuListResult.isSuccess() && !proSkuListResult.getData().isEmpty()) {
                Result<Map<Long, List<ProSkuImageDTO>>> result = proSkuImageServiceClient.findProSkuImageBySkuIds(skuIds);

                //设置返回结果
                dtos = list.stream().map(exchange -> {
                    MbrScoreExchangeDTO mbrScoreExchangeDTO = new MbrScoreExchangeDTO();
                    // The first mapping step copies the activity fields, then fills name, price,
                    // count and skuId from the SKU whose id equals the activity's proSkuId.
                    BeanUtils.copyProperties(exchange, mbrScoreExchangeDTO);
                    //设置sku数量,商品名称,价格,id
                    proSkuListResult.getData().stream().forEach(sku -> {
                        // This scans every SKU for each activity, so a page of n rows and m SKUs
                        // makes n*m comparisons. The return below only leaves this lambda call;
                        // forEach goes on through the remaining SKUs.
                        if (sku.getId().equals(exchange.getProSkuId())) {
                            mbrScoreExchangeDTO.setName(sku.getSkuName());
                            mbrScoreExchangeDTO.setPrice(sku.getPrice());
                            mbrScoreExchangeDTO.setCount(sku.getCount());
                            mbrScoreExchangeDTO.setSkuId(sku.getId());
                            return;
                        }
                    });

                    return mbrScoreExchangeDTO;
                }).map(dto -> {

                    // The second mapping step copies the DTO again and adds image URLs. It matches
                    // on the skuId set in the first step, so a row whose SKU was not found gets no
                    // images.
                    MbrScoreExchangeDTO mbrScoreExchangeDTO = new MbrScoreExchangeDTO();
                    BeanUtils.copyProperties(dto, mbrScoreExchangeDTO);
                    // A failed or empty image result leaves imageUrls unset on every row; it does
                    // not fail the request.
                    if(result.isSuccess() && !result.getData().isEmpty()) {
                        //设置商品图片
                        result.getData().forEach((k, v) -> {
                            if (k.equals(mbrScoreExchangeDTO.getSkuId())) {
                                mbrScoreExchangeDTO.setImageUrls(v.stream().map(ProSkuImageDTO::getImageUrl).collect(Collectors.toList()));
                            }
                        });
                    }
                    return mbrScoreExchangeDTO;
                }).collect(Collectors.toList());
            }

        }
        pageResponse.setItems(dtos);
        pageResponse.setTotal((Long) map.get("total"));
        return ResultUtils.success(pageResponse);
    }

    @Override
    public Result<MbrScoreExchangeDetailDTO> get(@PathVariable Long id) {

        // An unknown id still returns success, with an empty detail DTO rather than an error.
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(id);
        MbrScoreExchangeDetailDTO mbrScoreExchangeDetailDTO = new MbrScoreExchangeDetailDTO();
        if (autoScoreExchange != null) {
            BeanUtils.copyProperties(autoScoreExchange, mbrScoreExchangeDetailDTO);
            Result<GasProSkuDTO> gasProSkuDTOResult = gasProSkuServiceClient.get(autoScoreExchange.getProSkuId());
            GasProSkuDTO skuDTO = gasProSkuDTOResult.getData();
            // getData is read before isSuccess is checked, and both are then tested together.
            // Images are requested only after the SKU is found, so a missing SKU leaves goods
            // name, price, count and images all unset.
            if (gasProSkuDTOResult.isSuccess() && skuDTO != null) {
                mbrScoreExchangeDetailDTO.setGoodsName(skuDTO.getSkuName());
                mbrScoreExchangeDetailDTO.setPrice(skuDTO.getPrice());
                mbrScoreExchangeDetailDTO.setCount(skuDTO.getCount());
                Result<List<ProSkuImageDTO>> imageDTOResult = proSkuImageServiceClient.findProSkuImageBySkuId(autoScoreExchange.getProSkuId());
                if (imageDTOResult.isSuccess() && !imageDTOResult.getData().isEmpty()) {
                    List<String> imageUrls = imageDTOResult.getData().stream().map(ProSkuImageDTO::getImageUrl).collect(Collectors.toList());
                    mbrScoreExchangeDetailDTO.setImageUrls(imageUrls);
                }
            }
        }
        return ResultUtils.success(mbrScoreExchangeDetailDTO);
    }
    @Override
    @Transactional
    public Result<Long> receive(@RequestBody ReceiveScoreExchangeCommand receiveScoreExchangeCommand) {

        // All exchange logic is in the inner service; this method only wraps it in a transaction
        // and returns the new record's id.
        AutoScoreExchangeRecord exchange = scoreExchangeInnerService.exchange(receiveScoreExchangeCommand);
        return ResultUtils.success(exchange.getId());
    }

    @Override
    public Result del(@PathVariable Long id) {
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(id);
        // A soft delete: the row keeps existing with its isDeleted flag set. Deleting a missing or
        // already deleted activity returns an error instead of succeeding again.
        if (autoScoreExchange == null || autoScoreExchange.getIsDeleted() == IsDeletedEnum.YES.value) {
            return ResultUtils.error("", "该活动不存在或已删除,无法删除");
        }
        autoScoreExchange.setIsDeleted(IsDeletedEnum.YES.value);
        scoreExchangeInnerService.update(autoScoreExchange);
        return ResultUtils.success();
    }

    @Override
    public Result earlyEnd(@PathVariable Long id) {
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(id);
        // Ends the activity early whatever its current status, unless it is already END. Repeating
        // the call returns an error.
        if (autoScoreExchange == null || autoScoreExchange.getStatus() == ScoreExchangeStatusEnum.END.value) {
            return ResultUtils.error("", "该活动不存在或已结束");
        }
        autoScoreExchange.setStatus(ScoreExchangeStatusEnum.END.value);
        scoreExchangeInnerService.update(autoScoreExchange);
        return ResultUtils.success();
    }

    @Override
    @Transactional
    public Result modifyInventory(@RequestBody ModifyInventoryCommand modifyInventoryCommand) {
        // The activity only has to exist. Its isDeleted and status fields are not checked before
        // the inventory changes.
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(modifyInventoryCommand.getId());
        if (autoScoreExchange == null) {
            return  ResultUtils.error("", "该活动不存在,无法修改库存");
        } else {
            // The SKU read here, which supplies opNum and the current count, is looked up by the
            // command's skuId. Every adjustment below is sent for the activity's own proSkuId.
            Result<GasProSkuDTO> gasProSkuDTOResult = gasProSkuServiceClient.get(modifyInventoryCommand.getSkuId());
            if (!gasProSkuDTOResult.isSuccess() || gasProSkuDTOResult.getData() == null) {
                return  ResultUtils.error("", "未查询到该积分商品");
            }
            GasProSkuDTO skuDTO = gasProSkuDTOResult.getData();
            ProSkuInventoryCommand proSkuInventoryCommand = new ProSkuInventoryCommand();
            //判断增减库存
            switch (modifyInventoryCommand.getInScoreInventoryEnum()) {
                case ADD:
                    proSkuInventoryCommand.setId(autoScoreExchange.getProSkuId());
                    proSkuInventoryCommand.setCount(modifyInventoryCommand.getInventory());
                    // opNum is copied unchanged from the fetched SKU into the adjust command.
                    proSkuInventoryCommand.setOpNum(skuDTO.getOpNum());
                    proSkuInventoryCommand.setCalcType(CalcTypeEnum.PLUS.value);
                    Result addResult = gasProSkuServiceClient.adjustInventory(proSkuInventoryCommand);
                    if (!addResult.isSuccess()) {
                        return ResultUtils.error("", "库存调整失败");
                    }
                    break;
                case REDUCE:
                    // Reducing needs the current count to be above zero. The requested amount is
                    // not compared with the count here, so a count of 3 with a reduction of 5 is
                    // still sent to the remote service.
                    if (skuDTO.getCount() > 0) {
                        proSkuInventoryCommand.setId(autoScoreExchange.getProSkuId());
                        proSkuInventoryCommand.setCount(modifyInventoryCommand.getInventory());
                        proSkuInventoryCommand.setOpNum(skuDTO.getOpNum());
                        proSkuInventoryCommand.setCalcType(CalcTypeEnum.SUBTRACT.value);
                        Result reduceResult = gasProSkuServiceClient.adjustInventory(proSkuInventoryCommand);
                        if (!reduceResult.isSuccess()) {
                            return ResultUtils.error("", "库存调整失败");
                        }
                        // This break is reached only on the success path inside the if. Any other
                        // path either returns an adjust error or falls through to the empty-stock
                        // error below.
                        break;
                    }
                    return ResultUtils.error("", "库存已清空,不可进行减少操作");
                default:
                    return ResultUtils.error("", "不能识别的操作");
            }
        }
        return ResultUtils.success();

    }

    @Override
    @Transactional
    public Result save(@RequestBody CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand) {
        AutoScoreExchange scoreExchange = new AutoScoreExchange();
        // Properties are copied by matching names. The activity name comes from goodsName. Status
        // is set only if validTime finds the activity ongoing; otherwise it keeps whatever was
        // copied from the command.
        BeanUtils.copyProperties(createMbrScoreExchangeCommand, scoreExchange);
        scoreExchange.setName(createMbrScoreExchangeCommand.getGoodsName());
        //判断活动时间设置活动状态
        validTime(createMbrScoreExchangeCommand, scoreExchange);

        // The save count must be positive. saveInner then uses the id read back from the entity
        // after the insert to link the new SKU.
        int insertScoreExchange = scoreExchangeInnerService.save(scoreExchange);
        if (insertScoreExchange > 0) {
            return saveInner(createMbrScoreExchangeCommand, scoreExchange.getId());
        }
        return ResultUtils.error("", "保存活动失败");
    }

    @Override
    @Transactional
    public Result modify(@RequestBody CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand) {
        AutoScoreExchange autoScoreExchange = scoreExchangeInnerService.get(createMbrScoreExchangeCommand.getId());
        if (autoScoreExchange == null) {
            return  ResultUtils.error("", "该活动不存在,无法编辑");
        }
        // The update entity is built fresh from the command, not merged into the loaded row. The
        // loaded row only proves the activity exists and supplies proSkuId for the SKU lookup.
        AutoScoreExchange scoreExchange = new AutoScoreExchange();
        BeanUtils.copyProperties(createMbrScoreExchangeCommand, scoreExchange);
        scoreExchange.setName(createMbrScoreExchangeCommand.getGoodsName());
        scoreExchange.setMerchantId(createMbrScoreExchangeCommand.getMerchantId());
        //判断活动时间设置活动状态
        validTime(createMbrScoreExchangeCommand, scoreExchange);

        scoreExchangeInnerService.update(scoreExchange);
        // The remote update starts from the SKU already linked to the stored activity, not from
        // any SKU id in the command.
        Result<GasProSkuDTO> dtoResult = gasProSkuServiceClient.get(autoScoreExchange.getProSkuId());
        return modifyInner(dtoResult, createMbrScoreExchangeCommand);

    }

    /**
     * 时间判断设置状态
     * @param command
     */
    private void validTime(CreateMbrScoreExchangeCommand command, AutoScoreExchange exchange) {
        // Equal start and end times mark the activity ongoing once now has reached them. Otherwise
        // now must lie in [start, end] inclusive. For example, with start 10:00 and end 12:00, now
        // 11:00 gives ongoing, while now 13:00 leaves the status untouched. The clock is read
        // separately for each comparison.
        if (command.getStartTime().compareTo(command.getEndTime()) == 0) {
            if (new Date().getTime() >= command.getStartTime().getTime()) {
                exchange.setStatus(ScoreExchangeStatusEnum.ON_GOINNG.value);
            }
        } else if (new Date().getTime() >= command.getStartTime().getTime()
                && new Date().getTime() <= command.getEndTime().getTime()) {
            exchange.setStatus(ScoreExchangeStatusEnum.ON_GOINNG.value);
        }
    }

    @Override
    @Transactional
    public Result modifyStatus(@RequestParam("startTime") String currentDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The request parameter is named startTime but holds the current time in the pattern
            // yyyy-MM-dd HH:mm:ss. On a parse error the trace is printed and date stays null.
            date = sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 把未开始的活动改为进行中
        List<AutoScoreExchange> notStartList = scoreExchangeInnerService.selectByStatus(ScoreExchangeStatusEnum.NOT_AT.value);
        List<Long> ongoingList = new ArrayList<>();
        if (notStartList.size() > 0) {
            Date finalDate = date;
            notStartList.stream().forEach(item -> {
                if (DateUtils.getStartTime(item.getStartTime()).before(finalDate)) {
                    item.setStatus(ScoreExchangeStatusEnum.ON_GOINNG.value);
                    scoreExchangeInnerService.update(item);
                    ongoingList.add(item.getId());
                }
            });
        }
        log.info(currentDate+"开始进行的活动有"+ JSON.toJSONString(ongoingList));

        // 把进行中的活动改为已结束
        List<AutoScoreExchange> executeList = scoreExchangeInnerService.selectByStatus(ScoreExchangeStatusEnum.ON_GOINNG.value);
        List<Long> endList = new ArrayList<>();
        if (executeList.size() > 0) {
            Date finalDate1 = date;
            executeList.stream().forEach(item -> {
                // The comparison is strictly before, so an end time equal to the given time keeps
                // the activity ongoing until a later run.
                if (DateUtils.getEndTime(item.getEndTime()).before(finalDate1)) {
                    item.setStatus(ScoreExchangeStatusEnum.END.value);
                    scoreExchangeInnerService.update(item);
                    endList.add(item.getId());
                }
            });
        }
        log.info(currentDate+"已经结束的活动有"+ JSON.toJSONString(endList));
        return ResultUtils.success();
    }

    /**
     * A failed or empty SKU lookup skips every remote update and still returns success. Otherwise
     * the product and SKU are updated in that order, and either failure throws so the local update
     * rolls back.
     */
    private Result modifyInner(Result<GasProSkuDTO> dtoResult, CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand) {
        GasProSkuDTO sku = dtoResult.getData();
        if (dtoResult.isSuccess() && sku != null) {
            //修改商品
            Result proResult = modifyPro(createMbrScoreExchangeCommand, sku);
            if (!proResult.isSuccess()) {
                throw new BaseException("修改商城活动时修改商品失败");
            }
            //修改商品sku
            Result proSkuResult = modifySku(createMbrScoreExchangeCommand, sku.getId(), null);
            if (!proSkuResult.isSuccess()) {
                throw new BaseException("修改商城活动时修改商品SKU失败");
            }
           //修改商品图片
            Result<List<ProSkuImageDTO>> imageDTOResult = proSkuImageServiceClient.findProSkuImageBySkuId(sku.getId());
            // Only the first existing image is overwritten with the command's imageUrl. A SKU
            // without images gets none added. modifySkuImage throws on failure itself, so its
            // result is not checked here.
            if (imageDTOResult.isSuccess() && !imageDTOResult.getData().isEmpty()) {
                //修改商品SKU关联图片
                modifySkuImage(createMbrScoreExchangeCommand, imageDTOResult.getData().get(0), null);
            }
        }
        return ResultUtils.success();

    }

    /**
     * 保存商城活动
     *@param  createMbrScoreExchangeCommand
     * @return
     */
    private  Result saveInner(CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand, Long scoreExchangeId) {

        // Order: create the product, create the SKU under the product id it returns, store that
        // SKU id on the activity, then attach the image to the SKU. A null data field is treated
        // as failure because the next step needs that id.
        Result<Long> proResult = modifyPro(createMbrScoreExchangeCommand, null);
        if (!proResult.isSuccess() || proResult.getData() == null) {
            log.info("保存商城活动商品时失败");
            throw new BaseException("", "保存商城活动商品时失败");
        }

        //保存商品sku
        Result<Long> proSkuResult = modifySku(createMbrScoreExchangeCommand, null, proResult.getData());
        if (!proSkuResult.isSuccess() || proSkuResult.getData() == null) {
            log.info("保存商城活动商品SKU时失败");
            throw new BaseException("", "");
        }

        // A separate entity holding only id and proSkuId records the link between the saved
        // activity and the new SKU.
        AutoScoreExchange returnUpdate = new AutoScoreExchange();
        returnUpdate.setId(scoreExchangeId);
        returnUpdate.setProSkuId(proSkuResult.getData());
        scoreExchangeInnerService.update(returnUpdate);

        //保存商品SKU关联图片
        Result proSkuImageResult = modifySkuImage(createMbrScoreExchangeCommand, null, proSkuResult.getData());
        if (!proSkuImageResult.isSuccess()) {
            log.info("保存商城活动商品SKU关联图片时失败");
            throw new BaseException("", "保存商城活动商品SKU关联图片时失败");
        }
        return  ResultUtils.success();
    }

    /**
     * 修改商品
     * @param createMbrScoreExchangeCommand
     * @param sku
     * @return
     */
    private Result<Long> modifyPro(CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand, GasProSkuDTO sku) {
        //修改商品
        CreateProCommand createProCommand = new CreateProCommand();
        // Name, image, price and enabled status are always written. A null sku means create, so
        // category and merNum are set. A non-null sku means update the product it belongs to,
        // found by its proId. The returned data is the product id that saveInner passes on to
        // modifySku.
        createProCommand.setName(createMbrScoreExchangeCommand.getGoodsName());
        createProCommand.setImageUrl(createMbrScoreExchangeCommand.getImageUrl());
        createProCommand.setPrice(createMbrScoreExchangeCommand.getPrice());
        createProCommand.setStatus(EnableEnum.ENABLED.value);
        if (sku != null) {
            createProCommand.setId(sku.getProId());
        } else {
            createProCommand.setProCategoryId(createMbrScoreExchangeCommand.getProCategoryId());
            createProCommand.setMerNum(createMbrScoreExchangeCommand.getMerNum());
        }
        return proServiceClient.saveModify(createProCommand);
    }

    /**
     * 修改商品SKU
     * @param createMbrScoreExchangeCommand
     * @param skuId
     * @param proId
     * @return
     */
    private Result<Long> modifySku(CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand, Long skuId, Long proId) {
        // A non-null skuId turns the call into an update of that SKU. A non-null proId links a new
        // SKU to its product. count is always overwritten with the command's count, which resets
        // the stock on every edit. The returned data is the SKU id.
        CreateGasProSkuCommand createGasProSkuCommand = new CreateGasProSkuCommand();
        if (skuId != null) {
            createGasProSkuCommand.setId(skuId);
        }

        createGasProSkuCommand.setSkuName(createMbrScoreExchangeCommand.getGoodsName());
        createGasProSkuCommand.setPrice(createMbrScoreExchangeCommand.getPrice());
        createGasProSkuCommand.setCount(createMbrScoreExchangeCommand.getCount());
        createGasProSkuCommand.setMerNum(createMbrScoreExchangeCommand.getMerNum());
        if (proId != null) {
            createGasProSkuCommand.setProId(proId);
        }

        return gasProSkuServiceClient.saveModify(createGasProSkuCommand);
    }

    /**
     * 修改商品SKU图片
     * @param createMbrScoreExchangeCommand
     * @param proSkuImageDTO
     * @param proSkuId
     * @return
     */
    private Result  modifySkuImage(CreateMbrScoreExchangeCommand createMbrScoreExchangeCommand, ProSkuImageDTO proSkuImageDTO, Long proSkuId) {
        // An existing image's id makes the call an update, and a proSkuId links a new image to its
        // SKU. The call throws on failure instead of returning an error, so it always returns
        // success when it returns at all.
        CreateProSkuImageCommand createProSkuImageCommand = new CreateProSkuImageCommand();
        if (proSkuImageDTO != null) {
            createProSkuImageCommand.setId(proSkuImageDTO.getId());
        }
        createProSkuImageCommand.setImageUrl(createMbrScoreExchangeCommand.getImageUrl());
        if (proSkuId != null) {
            createProSkuImageCommand.setSkuId(proSkuId);
        }

        Result proSkuImageResult = proSkuImageServiceClient.saveModify(createProSkuImageCommand);
        if (!proSkuImageResult.isSuccess()) {
            log.info("修改商城活动时修改商品SKU关联图片失败");
            throw new BaseException("", "修改商城活动时修改商品SKU关联图片失败");
        }
        return ResultUtils.success();
    }

}
