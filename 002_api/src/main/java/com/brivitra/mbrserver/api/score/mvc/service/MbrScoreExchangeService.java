package com.brivitra.mbrserver.api.score.mvc.service;

import com.brivitra.mbrserver.api.score.mvc.service.command.CreateMbrScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ModifyInventoryCommand;
import com.brivitra.mbrserver.api.score.mvc.service.command.ReceiveScoreExchangeCommand;
import com.brivitra.mbrserver.api.score.mvc.service.condition.MbrScoreExchangeCondition;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeDTO;
import com.brivitra.mbrserver.api.score.mvc.service.dto.MbrScoreExchangeDetailDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HTTP contract for exchange items, under /mbr-srv/score-exchange. The list, get and receive calls
 * are GET mappings; the list and receive calls read their argument from the request body. save and
 * modify take the same CreateMbrScoreExchangeCommand, so a field added for one is also sent to the
 * other. modifyStatus takes startTime as a required String query parameter, and this interface
 * fixes no date format for it. Paths mix styles (earlyEnd, modify-status) and must be matched
 * literally.
 */
@RequestMapping("/mbr-srv/score-exchange")
public interface MbrScoreExchangeService {
    /**
     * @Description: 查询会员兑换列表
     * @param condition 请求类
     * @return: Result<PageResponse<MbrScoreExchangeDTO>>
     */
    @GetMapping("/find-score-exchange-list")
    public Result<PageResponse<MbrScoreExchangeDTO>> queryMbrScoreExchangeList(@RequestBody MbrScoreExchangeCondition condition);

    /**
     * @Description: 查询会员兑换详情
     * @param id 会员兑换ID
     * @return: Result<MbrScoreExchangeDetailDTO>
     */
    @GetMapping("/get/{id}")
    public Result<MbrScoreExchangeDetailDTO> get(@PathVariable("id") Long id);

    /**
     * @Description: 领取兑换品
     * @param command 请求类
     * @return: Result<Long>
     */
    @GetMapping("/receive")
    public Result<Long> receive(@RequestBody ReceiveScoreExchangeCommand command);

    /**
     * @Description: 删除会员积分兑换
     * @param id 会员兑换ID
     * @return: Result
     */
    @PostMapping("/del/{id}")
    public Result del(@PathVariable("id") Long id);

    /**
     * @Description: 提前结束会员兑换品
     * @param id 会员兑换ID
     * @return: Result
     */
    @PostMapping("/earlyEnd/{id}")
    public Result earlyEnd(@PathVariable("id") Long id);

    /**
     * @Description: 保存会员兑换品
     * @param command 入参
     * @return: Result
     */
    @PostMapping("/save")
    public Result save(@RequestBody CreateMbrScoreExchangeCommand command);

    /**
     * @Description: 编辑会员兑换品
     * @param command 入参
     * @return: Result
     */
    @PostMapping("/modify")
    public Result modify(@RequestBody CreateMbrScoreExchangeCommand command);

    /**
     * @Description: 修改库存
     * @param command 入参
     * @return: Result
     */
    @PostMapping("/inventory")
    Result modifyInventory(@RequestBody ModifyInventoryCommand command);

    /**
     * @Description: 更改会员兑换品状态
     * @param startTime 开始时间
     * @return: Result
     */
    @PostMapping("/modify-status")
    public Result modifyStatus(@RequestParam("startTime") String startTime);
}
