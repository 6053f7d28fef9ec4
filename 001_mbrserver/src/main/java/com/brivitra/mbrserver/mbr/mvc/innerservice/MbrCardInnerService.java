package com.brivitra.mbrserver.mbr.mvc.innerservice;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.ChangeMbrCardBalanceCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCard;

import java.math.BigDecimal;
import java.util.List;

/**
* 会员卡
*
*/
public interface MbrCardInnerService {

    /**
     * 根据会员id查询会员卡
     * @param mbrId 会员id
     * @return
     */
    List<MbrCardDTO> findMbrCard(Long mbrId);

    /**
     * 根据会员卡id查询会员卡
     * @param mbrCardId 会员卡id
     * @return
     */
    MbrCardDTO getCardByCardId(Long mbrCardId);

    /**
     * 根据规格ID获取会员卡
     * @param cardSpecId
     * @param memberId
     * @return
     */
    MbrCardDTO getCardByCardSpecIdAndMemberId(Long cardSpecId, Long memberId);

    /**
     * 会员卡加钱
    * @param paymentAmount
     * @param giftAmount
     * @return
     */
    boolean plusBalance(Long mbrCardId, BigDecimal paymentAmount, BigDecimal giftAmount);


    /**
     * 会员卡扣钱
     * @param mbrCardId
     * @param paymentAmount
     * @return
     */
    boolean subtractBalance(Long mbrCardId, BigDecimal paymentAmount);

    /**
     * 根据会员id获取开卡信息  过滤掉 会员已有的会员卡规格
     * @param merchantId
     * @param cardSpecId
     * @param memberId
     * @return
     */
    List<MbrCardDTO> findMbrCardsBySpec(Long merchantId, Long cardSpecId, Long memberId);

    /**
     * Unlike the lookup methods here, which return MbrCardDTO, this returns the AutoMbrCard model,
     * so callers of save work with the persistence type.
     */
    AutoMbrCard save(CreateMbrCardCommand createMbrCardCommand);

    /**
     * 按会员卡id，或按会员id+卡规格找到会员卡，增加或扣减余额
     * @param command
     */
    void changeBalance(ChangeMbrCardBalanceCommand command);
}
