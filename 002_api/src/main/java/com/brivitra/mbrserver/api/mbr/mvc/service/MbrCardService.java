/*
 * Declares the HTTP contract for member cards under the /mbr-srv/card prefix. It covers listing a
 * member's cards, fetching cards by one id or a list of ids, opening and activating cards,
 * checking what a card may buy, changing balances and reading a merchant's card configuration.
 * Spring joins each method path to the class prefix, so find-card/{cardId} resolves to
 * /mbr-srv/card/find-card/{cardId}. Balance changes have three older single-purpose endpoints
 * alongside changeBalance. Most methods wrap their payload in Result, while a few return a DTO, a
 * boolean or nothing.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ActiveCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ChangeMbrCardBalanceCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CheckCardCanBuyProCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CheckCardCanBuySkusCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrCardCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindCardBalanceCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardConfigDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardSpecConfigDescDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardTotalBalanceDTO;
import com.brivitra.microservice.common.Result;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description 会员卡
 */
@RequestMapping("/mbr-srv/card")
public interface MbrCardService {

    /**
     * Binds the {memberId} path segment to memberId and returns that member's cards as a list
     * inside Result.
     */
    @GetMapping("/find-mbr-card/{memberId}")
    Result<List<MbrCardDTO>> findMbrCard(@PathVariable("memberId") Long memberId);

    /**
     * Takes two path segments in a fixed order, card spec id first and then member id, so swapping
     * the arguments builds a different URL. The DTO comes back directly, not inside Result.
     */
    @GetMapping("/get-stored-desc/{cardSpecId}/{memberId}")
    MbrCardSpecConfigDescDTO getStoreDesc(@PathVariable("cardSpecId") Long cardSpecId, @PathVariable("memberId") Long memberId);

    /**
     * Looks up a single card by its id; use findByIds for several cards at once.
     */
    @GetMapping("/find-card/{cardId}")
    Result<MbrCardDTO> findCardByCardId(@PathVariable("cardId") Long cardId);

    /**
     * No HTTP method is fixed, so Spring maps any method on this path. The ids travel as a JSON
     * array in the request body, such as [1, 2, 3].
     */
    @RequestMapping("/find-by-ids")
    Result<List<MbrCardDTO>> findByIds(@RequestBody List<Long> ids);

    /**
     * The whole ActiveCardCommand arrives as the JSON body. getSendGift, further down, accepts the
     * same command type.
     */
    @PostMapping("/save-active-card")
    Result activeMbrCard(@RequestBody ActiveCardCommand command);

    /**
     * Reads CheckCardCanBuyProCommand from the request body under a GET mapping. The yes/no answer
     * is a Boolean inside Result.
     */
    @GetMapping("/check-card-can-buy-pro")
    Result<Boolean> checkCardCanBuyPro(@RequestBody CheckCardCanBuyProCommand command);

    /**
     * 退款成功后,卡内金额增加
     * 备注 该接口将废弃, 改用changeBalance
     *
     * @param mbrCardId
     * @param amount
     * @return
     */
    @Deprecated
    @PostMapping("/refund-success")
    Result<Boolean> refundSuccess(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount);

    /**
     * 支付成功后,卡内金额减少
     * 备注 改接口将废弃, 改用changeBalance
     * @param mbrCardId
     * @param amount
     * @return
     */
    @Deprecated
    @PostMapping("/subtract-balance")
    Result<Boolean> paySuccess(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount);

    /**
     * Takes the member id from the path. It declares the checked BaseException, so the
     * implementation may report failure by throwing rather than by returning a status.
     */
    @PostMapping("/delete/{memberId}")
    void delete(@PathVariable("memberId") Long memberId) throws BaseException;

    /**
     * Card configuration is kept per merchant, and the merchant id goes in the path.
     * MbrCardConfigDTO comes back without a Result wrapper.
     */
    @GetMapping("/get-card-config/{merchantId}")
    MbrCardConfigDTO getCardConfig(@PathVariable("merchantId") Long merchantId);


    /**
     * 增加余额与赠送余额
     * 备注:改接口将废弃, 改用changeBalance
     * @param mbrCardId
     * @param amount
     * @return
     */
    @Deprecated
    @PostMapping("/plus-balance")
    boolean plusBalance(@RequestParam("mbrCardId") Long mbrCardId, @RequestParam("amount") BigDecimal amount,
                        @RequestParam("giftAmount") BigDecimal giftAmount);

    /**
     * 为余额增加和减少时调用
     */
    @PostMapping("/change-balance")
    void changeBalance(@RequestBody ChangeMbrCardBalanceCommand command);


    /**
     * 为目标会员补充加油卡余额
     * @param mbrId         会员Id
     * @param petrolAmount  加油余额
     * @param diseslAmount  加柴油余额
     * @return
     */
    @PostMapping("/plus-balance-2-target-mbr")
    List<MbrCardDTO> plusBalance2TargetMbr(@RequestParam("mbrId") Long mbrId,
                                           @RequestParam("petrolAmount") BigDecimal petrolAmount,
                                           @RequestParam("diseslAmount") BigDecimal diseslAmount);


    /**
     * The Java name findCardBalance differs from the path get-mbr-card-total-balance. The filter
     * arrives as a FindCardBalanceCondition body, and the total comes back as
     * MbrCardTotalBalanceDTO.
     */
    @GetMapping("/get-mbr-card-total-balance")
    MbrCardTotalBalanceDTO findCardBalance(@RequestBody FindCardBalanceCondition condition);

    /**
     * 查找商户某卡种的会员卡
     */
    @GetMapping("/find-mbr-cards-by-spec")
    Result<List<MbrCardDTO>> findMbrCardsBySpec(@RequestParam("merchantId") Long merchantId,
                                                @RequestParam(value = "cardSpecId", required = false) Long cardSpecId);

    /**
     * 开通会员卡
     */
    @PostMapping("/save")
    Result save(@RequestBody CreateMbrCardCommand command);

    /**
     * 会员卡能否购买这些SKU
     */
    @PostMapping("/check-card-can-buy-skus")
    Result<Boolean> checkCardCanBuySkus(@RequestBody CheckCardCanBuySkusCommand command);

    /**
     * 领卡赠送(优惠券,积分)
     */
    @PostMapping("/get-send-gift")
    Result getSendGift(@RequestBody ActiveCardCommand command);
}
