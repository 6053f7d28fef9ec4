/*
 * Serves member stored-value account operations as REST endpoints. These cover paged flow
 * listings, card totals, single-flow detail, bulk deletion per member, order-based checks and
 * sums, and inserting a flow. Simple lookups use the example-based generated mappers. Filtered and
 * paged lists use StoredFlowDalMapper. Card data and saving go through the two inner services. The
 * order-based endpoints share the private findByOrderIdAndType helper. Listed flows get their
 * numeric trade type turned into display text through MbrStoredType.
 */
package com.brivitra.mbrserver.stored.mvc.service.impl;

import com.brivitra.dream.common.enums.MbrStoredType;
import com.brivitra.dream.common.enums.StoredFlowEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.MbrStoredService;
import com.brivitra.mbrserver.api.stored.mvc.service.command.InsertStoredFlowCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.command.SaveStoredFlowCommand;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.condition.MbrStoredFlowListCondition;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrCardAccountCountDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowDetailDTO;
import com.brivitra.mbrserver.api.stored.mvc.service.dto.MbrStoredFlowListDTO;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.stored.mvc.dal.mapper.StoredFlowDalMapper;
import com.brivitra.mbrserver.stored.mvc.dao.mapper.AutoStoredFlowMapper;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlow;
import com.brivitra.mbrserver.stored.mvc.dao.model.AutoStoredFlowExample;
import com.brivitra.mbrserver.stored.mvc.innserservice.StoredFlowInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 储值账户service
 */
@RestController
public class MbrStoredServiceImpl implements MbrStoredService {

    @Autowired
    private AutoMbrCardMapper autoMbrCardMapper;

    @Autowired
    private AutoStoredFlowMapper autoStoredFlowMapper;

    /**
     * Custom query mapper behind the count, list, gift and first-date queries, as opposed to the
     * generated example-based mappers above.
     */
    @Autowired
    private StoredFlowDalMapper storedFlowDalMapper;
    
	@Autowired
	private MbrCardInnerService mbrCardInnerService;

	@Autowired
	private StoredFlowInnerService storedFlowInnerService;

    /**
     * 根据会员储值流水查询
     */
    @Override
    public Result<PageResponse<MbrStoredFlowListDTO>> queryList(@RequestBody MbrStoredFlowCondition condition) {
        // The total comes from this separate count query, not from the size of the list below. A
        // count of zero skips all list queries.
        Integer count = storedFlowDalMapper.countStoredFlow(condition);
        if (count>0) {
            List<MbrStoredFlowListDTO> storedListDTOS = storedFlowDalMapper.queryStoredFlowOnlyRecharge(condition);
            // MbrStoredType.getStoredType must recognise every trade type returned, since its name
            // is read directly.
            storedListDTOS.forEach(mbrStoredListDTO ->
                mbrStoredListDTO.setTypeText(MbrStoredType.getStoredType(mbrStoredListDTO.getTradeType()).name)
            );
            //设置会员储值赠送金额
            List<MbrStoredFlowListDTO> giftList = storedFlowDalMapper.queryStoredFlowForGift(condition);
            // Gift amounts are attached only to recharge rows, matched to gift rows by trade
            // number. For example, a recharge row with trade number T1 and a gift row T1 of 20
            // ends with giftAmount 20. If several gift rows share a number, the last one wins. The
            // nested loop costs rows times gift rows.
            for (MbrStoredFlowListDTO mbrStoredFlowListDTO : storedListDTOS) {
                if (mbrStoredFlowListDTO.getTradeType() == StoredFlowEnum.RECHARGE.value) {
                    for (MbrStoredFlowListDTO storedListDTO : giftList) {
                        // The recharge row's trade number must be non-null, because equals is
                        // called on it.
                        if (mbrStoredFlowListDTO.getTradeNumber().equals(storedListDTO.getTradeNumber())) {
                            mbrStoredFlowListDTO.setGiftAmount(storedListDTO.getAmount());
                        }
                    }
                }
            }
            PageResponse<MbrStoredFlowListDTO> response = new PageResponse<>();
            response.setItems(storedListDTOS);
            response.setTotal(count);
            return ResultUtils.success(response);
        }
        // An empty result is still a success, with total 0 and an empty item list.
        return ResultUtils.success(new PageResponse<>(0L, new ArrayList<>()));

    }

	/**
	 * Amount is the card's historical recharge total and balance is its available amount. An
	 * unknown card id yields an error result with an empty code.
	 */
	public Result<MbrCardAccountCountDTO> countCardAccount(@PathVariable("cardId") Long cardId) {
		AutoMbrCard mbrCard = autoMbrCardMapper.selectByPrimaryKey(cardId);
		if (mbrCard == null) {
			return ResultUtils.error("", "会员卡不存在");
		}
		MbrCardAccountCountDTO dto = new MbrCardAccountCountDTO();
		dto.setAmount(mbrCard.getHistoryRechargeAmount());
		dto.setBalance(mbrCard.getAvailableAmount());
		return ResultUtils.success(dto);
	}

	@Override
	public Result<PageResponse<MbrStoredFlowListDTO>> queryStoredFlow(@RequestBody MbrStoredFlowListCondition condition){
		// Flows are limited to the member's cards of the given spec for the merchant. With no such
		// card, a success result without a page is returned.
		List<MbrCardDTO> list = mbrCardInnerService.findMbrCardsBySpec(condition.getMerchantId(), condition.getCardSpecId(), condition.getMemberId());
		if (Objects.nonNull(list) && list.size() > 0) {
			List<Long> ids = list.stream().map(MbrCardDTO::getCardId).collect(Collectors.toList());
			condition.setMbrCardIds(ids);
			// startPage must come right before findStoredList so that PageHelper pages that query.
			// The true flag requests a count, which page.getTotal() then reports.
			Page<MbrStoredFlowListDTO> page = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
			List<MbrStoredFlowListDTO> storedListDTOS = storedFlowDalMapper.findStoredList(condition);
			storedListDTOS.forEach(mbrStoredListDTO -> mbrStoredListDTO.setTypeText(MbrStoredType.getStoredType(mbrStoredListDTO.getTradeType()).name));
			PageResponse<MbrStoredFlowListDTO> result = new PageResponse<>(page.getTotal(), storedListDTOS);
			return ResultUtils.success(result);
		}
		return ResultUtils.success();
	}

	@Override
	public Result<MbrStoredFlowDetailDTO> getStoredFlow(@RequestParam(value = "memberId") final Long memberId, @RequestParam(value = "storedId") final Long storedId){
		MbrStoredFlowDetailDTO storedDetailDTO = null;
		AutoStoredFlowExample example = new AutoStoredFlowExample();
		// Matching on member id as well means a stored id that belongs to another member finds
		// nothing. In that case the payload is null.
		example.createCriteria().andIdEqualTo(storedId).andMemberIdEqualTo(memberId);
		List<AutoStoredFlow> storedFlowList = autoStoredFlowMapper.selectByExample(example);
		if (Objects.nonNull(storedFlowList) && storedFlowList.size() > 0) {
			AutoStoredFlow autoStoredFlow = storedFlowList.get(0);
			storedDetailDTO = new MbrStoredFlowDetailDTO();
			storedDetailDTO.setAmount(autoStoredFlow.getAmount());
			storedDetailDTO.setOrderId(autoStoredFlow.getOrderId());
			storedDetailDTO.setStoredId(autoStoredFlow.getId());
			storedDetailDTO.setTradeTime(autoStoredFlow.getCreateTime());
			storedDetailDTO.setTradeType(autoStoredFlow.getType());
			storedDetailDTO.setPostTradingBalance(autoStoredFlow.getPostTradingBalance());
			// The entity's type is narrowed to a byte for the enum lookup used by the list
			// endpoints.
			storedDetailDTO.setTradeTypeText(MbrStoredType.getStoredType(autoStoredFlow.getType().byteValue()).name);
			MbrCardDTO mbrCardDTO = mbrCardInnerService.getCardByCardId(autoStoredFlow.getMbrCardId());
			// When the card is not found, the spec id and spec text stay unset, but the detail is
			// still returned.
			if (Objects.nonNull(mbrCardDTO)) {
				storedDetailDTO.setCardSpecId(mbrCardDTO.getSpecId());
				storedDetailDTO.setCardSpecText(mbrCardDTO.getSpecName());
			}
		}
		return ResultUtils.success(storedDetailDTO);
	}

	@Override
	public void delete(@PathVariable("memberId")Long memberId) {
		AutoStoredFlowExample example = new AutoStoredFlowExample();
		example.createCriteria().andMemberIdEqualTo(memberId);
		List<AutoStoredFlow> storedFlows = autoStoredFlowMapper.selectByExample(example);
		for (AutoStoredFlow storedFlow : storedFlows)
		{
			autoStoredFlowMapper.deleteByPrimaryKey(storedFlow.getId());
		}
	}

	/**
	 * 该商户的储值订单已生成充值流水即储值成功
	 */
	@Override
	public Boolean confirmStoreResult(@RequestParam("orderId") Long orderId, @RequestParam("merchantId") Long merchantId) {
		// True only if at least one recharge flow for the order carries this merchant id.
		// merchantId must be non-null, because equals is called on it.
		return findByOrderIdAndType(orderId, StoredFlowEnum.RECHARGE.value).stream().anyMatch(e -> merchantId.equals(e.getMerchantId()));
	}

	@Override
	public BigDecimal sumAmountFromOrder(@RequestParam("orderId") Long orderId, @RequestParam("storedType") Integer storedType) {
		// Sums the amounts of all flows with this order and type, starting from zero. For example,
		// flows of 50 and 30 give 80, and no flows give BigDecimal.ZERO.
		return findByOrderIdAndType(orderId, storedType).stream().map(AutoStoredFlow::getAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
	}

	@Override
	public List<MbrStoredFlowDTO> findStoredFlowByOrderIdAndType(@RequestParam("orderId") Long orderId, @RequestParam("storedType") Integer storedType) {
		return findByOrderIdAndType(orderId, storedType).stream().map(e -> {
			MbrStoredFlowDTO dto = new MbrStoredFlowDTO();
			// Copies the properties whose names and types match between the entity and the DTO.
			BeanUtils.copyProperties(e, dto);
			return dto;
		}).collect(Collectors.toList());
	}

	@Override
	public void insertStoredFlow(@RequestBody InsertStoredFlowCommand storedFlowCommand) {
		SaveStoredFlowCommand saveStoredFlowCommand = new SaveStoredFlowCommand();
		// The external insert command is copied property by property into the internal save
		// command, so only same-named fields carry over.
		BeanUtils.copyProperties(storedFlowCommand, saveStoredFlowCommand);
		storedFlowInnerService.save(saveStoredFlowCommand);
	}

	@Override
	public Date getFirstStoredDate(@RequestParam("merchantId") Long merchantId) {
		return storedFlowDalMapper.getFirstStoredDate(merchantId);
	}

	/**
	 * Returns flows that match both the order id and the stored type. Every order-based endpoint
	 * above relies on this helper.
	 */
	private List<AutoStoredFlow> findByOrderIdAndType(Long orderId, Integer storedType) {
		AutoStoredFlowExample example = new AutoStoredFlowExample();
		example.createCriteria().andOrderIdEqualTo(orderId).andTypeEqualTo(storedType);
		return autoStoredFlowMapper.selectByExample(example);
	}
}
