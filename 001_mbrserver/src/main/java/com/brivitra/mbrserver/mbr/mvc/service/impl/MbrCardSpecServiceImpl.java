/*
 * Answers member-card-spec queries by joining local spec and card data with product SKUs fetched
 * from the merchant service. Each finder loads card specs or a member card through the local
 * mapper or inner service. It then calls the SKU client once per spec and copies every returned
 * SKU into a local DTO by matching property names. A failed or empty SKU response never fails the
 * request: the spec is still returned, just without fresh SKUs. findSpecEnable also flags, for
 * each spec, whether the given member already holds a card of that spec.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindMemberAvailableAmountAndSkusCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrCardSpecService;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCardSpecCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MemberCanEnableCardCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.GasMbrProSkuDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCanActCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardBalanceAndSkusDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecDTO;
import com.brivitra.mbrserver.base.feignClient.GasProSkuServiceClient;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardSpecDalMapper;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.merchantserver.api.pro.mvc.service.condition.GasProSkuCondition;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCardSpecServiceImpl implements MbrCardSpecService {

    @Autowired
    private MbrCardSpecDalMapper mbrCardSpecDalMapper;
    @Autowired
    private GasProSkuServiceClient gasProSkuServiceClient;
    @Autowired
    private MbrCardInnerService mbrCardInnerService;


    @Override
    public Result<List<MbrCardSpecDTO>> findMbrCardSpec(@RequestBody MbrCardSpecCondition mbrCardSpecCondition) {
        // 会员卡种
        List<MbrCardSpecDTO> mbrCardSpecDTOList = mbrCardSpecDalMapper.findMbrCardSpec(mbrCardSpecCondition);
        // With no specs found, no remote SKU calls are made and the empty list is returned as a
        // success.
        if(mbrCardSpecDTOList.size()> 0){
            mbrCardSpecDTOList.forEach(dto -> {
                //适用商品
                GasProSkuCondition gasProSkuCondition = new GasProSkuCondition();
                gasProSkuCondition.setMerchantId(mbrCardSpecCondition.getMerchantId());
                gasProSkuCondition.setCardSpecId(dto.getId());
                // merNum is passed on only here; the other two finders send just the merchant id
                // and the card spec id.
                gasProSkuCondition.setMerNum(mbrCardSpecCondition.getMerNum());
                Result<List<GasProSkuDTO>> skuResult = gasProSkuServiceClient.findGasProSku(gasProSkuCondition);
                // On an unsuccessful, null or empty SKU response, the DTO's SKU list is left as
                // the mapper set it, and the spec is still returned.
                if(skuResult.isSuccess() && skuResult.getData()!= null && !skuResult.getData().isEmpty()){
                    List<GasMbrProSkuDTO> mbrProSkuDTOS = skuResult.getData().stream().map(e -> {
                        GasMbrProSkuDTO mbrProSkuDTO = new GasMbrProSkuDTO();
                        BeanUtils.copyProperties(e, mbrProSkuDTO);
                        return mbrProSkuDTO;
                    }).collect(Collectors.toList());
                    // The DTOs are changed in place, so the list returned below carries the SKUs
                    // without being rebuilt.
                    dto.setProSkuDTOS(mbrProSkuDTOS);
                }
            });
        }
        return ResultUtils.success(mbrCardSpecDTOList);
    }

    @Override
    public Result<MbrCardBalanceAndSkusDTO> findMyCardDetail(@RequestBody FindMemberAvailableAmountAndSkusCondition memberAvailableAmountAndSkusCondition) {
        MbrCardBalanceAndSkusDTO dto = new MbrCardBalanceAndSkusDTO();
        MbrCardDTO mbrCardDTO = mbrCardInnerService.getCardByCardSpecIdAndMemberId(memberAvailableAmountAndSkusCondition.getCardSpecId(),
            memberAvailableAmountAndSkusCondition.getMemberId());
        // A missing card and a card without a card id both mean the member has not claimed this
        // spec, and both are reported as an error result with an empty code.
        if(mbrCardDTO == null || mbrCardDTO.getCardId() == null){
            return ResultUtils.error("","用户未领取会员卡");
        }
        // Balance and name come from the member's own card record, not from the spec alone.
        dto.setBalance(mbrCardDTO.getAvailableAmount());
        dto.setName(mbrCardDTO.getSpecName());
        //适用商品
        GasProSkuCondition skuCondition = new GasProSkuCondition();
        skuCondition.setMerchantId(memberAvailableAmountAndSkusCondition.getMerchantId());
        skuCondition.setCardSpecId(memberAvailableAmountAndSkusCondition.getCardSpecId());
        Result<List<GasProSkuDTO>> skuResult = gasProSkuServiceClient.findGasProSku(skuCondition);
        // If the SKU lookup fails, a success result is still returned with balance and name set
        // but no SKU list.
        if(skuResult.isSuccess() && skuResult.getData()!= null && !skuResult.getData().isEmpty()){
            List<GasMbrProSkuDTO> mbrProSkuDTOS = skuResult.getData().stream().map(e -> {
                GasMbrProSkuDTO mbrProSkuDTO = new GasMbrProSkuDTO();
                BeanUtils.copyProperties(e, mbrProSkuDTO);
                return mbrProSkuDTO;
            }).collect(Collectors.toList());
            dto.setProSkuDTOS(mbrProSkuDTOS);
        }

        return ResultUtils.success(dto);
    }

    /**
     * 查找商户卡种及会员是否已领取
     */
    @Override
    public Result<List<MbrCanActCardDTO>> findSpecEnable(@RequestBody MemberCanEnableCardCondition condition) {
        // 会员卡种
        MbrCardSpecCondition mbrCardSpecCondition = new MbrCardSpecCondition();
        // Only the merchant id is set, so every card spec the mapper finds for that merchant is
        // checked against the member.
        mbrCardSpecCondition.setMerchantId(condition.getMerchantId());
        List<MbrCardSpecDTO> mbrCardSpecDTOList = mbrCardSpecDalMapper.findMbrCardSpec(mbrCardSpecCondition);
        List<MbrCanActCardDTO> resultDtos = new ArrayList<>();
        if(mbrCardSpecDTOList.size()> 0){
            resultDtos = mbrCardSpecDTOList.stream().map(dto-> {
                MbrCanActCardDTO canActCardDTO = new MbrCanActCardDTO();
                // Spec fields are copied first by name. cardSpecId, proSkuDTOS and activate are
                // then set explicitly, overriding anything copied.
                BeanUtils.copyProperties(dto,canActCardDTO);

                //适用商品
                GasProSkuCondition gasProSkuCondition = new GasProSkuCondition();
                gasProSkuCondition.setMerchantId(condition.getMerchantId());
                gasProSkuCondition.setCardSpecId(dto.getId());
                Result<List<GasProSkuDTO>> skuResult = gasProSkuServiceClient.findGasProSku(gasProSkuCondition);
                // The list starts empty, so a spec with no SKUs reports an empty list rather than
                // null.
                List<GasMbrProSkuDTO> mbrProSkuDTOS = new ArrayList<>();
                if(skuResult.isSuccess() && skuResult.getData()!= null && !skuResult.getData().isEmpty()){
                    mbrProSkuDTOS = skuResult.getData().stream().map(e -> {
                        GasMbrProSkuDTO mbrProSkuDTO = new GasMbrProSkuDTO();
                        BeanUtils.copyProperties(e, mbrProSkuDTO);
                        return mbrProSkuDTO;
                    }).collect(Collectors.toList());
                }
                canActCardDTO.setCardSpecId(dto.getId());
                canActCardDTO.setProSkuDTOS(mbrProSkuDTOS);
                // activate stays 0 unless a matching card is found below, which sets it to 1. For
                // spec ids 5 and 7, with the member holding a card of spec 7, the results are 0
                // for spec 5 and 1 for spec 7.
                canActCardDTO.setActivate(0);
                // 查看会员是否已领取该卡种
                List<MbrCardDTO> mbrCardDTOS = mbrCardInnerService.findMbrCard(condition.getMemberId());
                if(mbrCardDTOS!= null) {
                    for (MbrCardDTO mbrCardDTO : mbrCardDTOS) {
                        if(mbrCardDTO.getSpecId().equals(dto.getId())){
                            canActCardDTO.setActivate(1);
                        }
                    }
                }

                return canActCardDTO;
            }).collect(Collectors.toList());
        }

        // With no specs the result is an empty list, never null.
        return ResultUtils.success(resultDtos);
    }
}
