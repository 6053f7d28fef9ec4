/*
 * Declares the member service's HTTP contract under /mbr-srv with Spring mapping annotations. It
 * covers single-member lookups by id, mobile or name within a merchant, paged and filtered lists,
 * counts, updates and deletion, balance and score reads and changes, pay-code refresh and
 * statistics updates. Many GET mappings, such as find-mbr-ids, query-list and find-like-list, read
 * their condition from the request body, so a caller must send a body with the GET. Mappings
 * declared with plain @RequestMapping, such as /count, /query-members and /modify-balance, accept
 * any HTTP method. The two findList overloads differ by parameter type: a QueryMbrsCondition maps
 * to GET query-list and an MbrCondition maps to POST /find-list.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service;

import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrScoreCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.MbrStatsDataCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrDetailCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.FindSimpleMbrsCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrCountCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.MbrLikeCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.ModifyBalanceCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.QueryMbrsCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.condition.QueryMembersCondition;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrBalanceDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCountDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrDetailDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrListDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrPayCodeDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrSummaryDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.QueryMembersDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.SimpleMbrDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员相关
 **/
@RequestMapping("/mbr-srv")
public interface MbrService {

    /**
     * 根据id获取会员信息（排除是否已注册的筛选）
     * @param id
     * @return
     */
    @GetMapping("/get2/{id}")
    Mbr getById2(@PathVariable("id") Long id);

    /**
     * 根据id获取会员
     * @param id
     * @return
     */
    @GetMapping("/get-available/{id}")
    Mbr getAvailableById(@PathVariable("id") Long id);
    /**
     * 查找指定条件的会员列表，返回包含id和真实姓名
     * @param condition
     * @return
     */
    @GetMapping("/find-mbr-ids")
    Result<List<Mbr>> findMbrIds(@RequestBody MbrCondition condition);

    /**
     * 根据id列表查找会员
     * @param condition
     * @return
     */
    @GetMapping("/find-mbr-by-ids")
    List<Mbr> findMbrByIds(@RequestBody MbrCondition condition);

    /**
     * 根据手机号以及商家查找会员信息
     * @param mobile
     * @param merchantId
     * @return
     */

    @GetMapping("/get-by-mobile-and-merchantid")
    Result<Mbr> getByMobileAndMerchantId(@RequestParam("mobile") String mobile, @RequestParam("merchantId") Long merchantId);

    /**
     * 管理列表
     *
     * @return
     */
    @GetMapping("query-list")
    PageResponse<MbrListDTO> findList(@RequestBody QueryMbrsCondition queryMbrsCondition);

    /**
     * 分页查询会员列表
     * 多表连接查询
     * @param condition
     * @return
     */
    @GetMapping("/find-members")
    Result<PageResponse<Mbr>> findMembers(@RequestBody MbrCondition condition);

    /**
     * 更新会员信息
     * @param command
     */
    @PostMapping("update")
    void update(@RequestBody ModifyMbrCommand command);

    /**
     * 删除会员
     * @param id
     * @return
     */
    @PostMapping("delete/{id}")
    Result<Boolean> delete(@PathVariable("id") Long id);

    /**
     *
     * 根据商户Id获取会员数量
     * @param merchantId 商户Id
     * @return
     */
    @GetMapping("/get-mbr-count/{merchantId}")
    Result<MbrCountDTO> getMbrCount(@PathVariable("merchantId") Long merchantId);

    /**
     * 查询会员数量
     * @param condition 会员查询条件
     * @return
     */
    @RequestMapping("/count")
    Result<Long> countMbr(@RequestBody MbrCountCondition condition);

    /**
     * 刷新会员付款码
     *
     * @param mbrId 会员ID
     * @return
     */
    @PostMapping("/refresh-pay-code")
    MbrPayCodeDTO refreshPayCode(@RequestParam("mbrId") Long mbrId);


    /**
     * 根据商家Id获取会员的数量
     *
     * @param merchantId
     * @return
     */
    @GetMapping("/find-members-count")
    Long findMembersCount(@RequestParam("merchantId") Long merchantId);

    /**
     * 获取会员详情
     *
     * @param mbrId
     * @return
     */
    @GetMapping("/get-member-detail/{memberId}")
    MbrDetailDTO getMemberDetail(@PathVariable("memberId") Long mbrId);

    /**
     * 修改会员详情
     *
     * @param command
     */
    @PostMapping("/modify-mbr-detail")
    void modifyMbr(@RequestBody ModifyMbrDetailCommand command);

    /**
     * 模糊查询用户信息
     * @param mbrMobile
     * @param merchantId
     * @return
     */
    @GetMapping("/get-by-mobile-and-merchantid-dim")
    List<Mbr> findMbrByMobileLikeAndMerchantId(@RequestParam("mobile") String mbrMobile, @RequestParam("merchantId") Long merchantId);

    /**
     * 注册后更新用户信息
     *
     * @param mbrId 用户ID
     */
    @PostMapping("/after-registory/{memberId}")
    void afterRegistory(@PathVariable("memberId") Long mbrId);

    /**
     * 搜索会员
     *
     * @param queryMembersCondition
     * @return
     */
    @RequestMapping("/query-members")
    PageResponse<QueryMembersDTO> queryMembers(@RequestBody QueryMembersCondition queryMembersCondition);

    /**
     * 根据商户id和条件找出精准会员
     * @param queryMembersCondition
     * @return
     */
    @RequestMapping("/find-target-members")
    List<QueryMembersDTO> findTargetMembers(@RequestBody QueryMembersCondition queryMembersCondition);


    /**
     * 修改会员可用余额
     * @param command 命令
     */
    @RequestMapping("/modify-balance")
    void modifyBalance(@RequestBody ModifyBalanceCommand command);

    /**
     * 更新会员统计数据
     * @param command
     */
    @PostMapping("/set-stats-data")
    void setStatsData(@RequestBody MbrStatsDataCommand command);

    /**
     * 根据会员手机号查找会员
     * @param condition
     * @return
     */
    @PostMapping("/find-mbr-by-mobiles")
    List<Mbr> findMbrByMobiles(@RequestBody MbrCondition condition);

    /**
     * 根据会员等级ID列表查找会员列表
     *
     * @param levelIdList 会员等级ID列表
     * @return
     */
    @GetMapping("/find-simple-mbr-by-levelIds")
    List<SimpleMbrDTO> findSimpleMbrByLevelIds(@RequestBody List<Long> levelIdList);


    /**
     * 查找该商户下所有会员信息，返回会员ID和星标状态
     * @param condition
     * @return
     */
    @GetMapping("/find-all-simple-mbrs")
    List<SimpleMbrDTO> findSimpleMbrs2(@RequestBody FindSimpleMbrsCondition condition);

    /**
     * 获取会员余额
     * @param mbrId
     * @return
     */
    @GetMapping("/get-balance")
    MbrBalanceDTO getBalance(@RequestParam("memberId") Long mbrId);

    /**
     * 获取会员积分
     * @param memberId 会员ID
     * @return
     */
    @GetMapping("/get-score-balance")
    Long getScoreBalance(@RequestParam("memberId") Long memberId);

    /**
     * 调整会员积分
     * @param command 命令
     * @return
     */
    @PostMapping("/changeAvailableScore")
    Boolean changeAvailableScore(@RequestBody MbrScoreCommand command);

    /**
     * 模糊搜索会员ID列表
     * @param condition 模糊搜索条件
     * @return
     */
    @GetMapping("/find-like-list")
    List<Long> findLikeList(@RequestBody MbrLikeCondition condition);

    /**
     * 根据姓名以及商家ID查找会员信息
     * @param name
     * @param merchantId
     * @return
     */

    @GetMapping("/get-by-name-and-merchantid")
    Mbr getByNameAndMerchantId(@RequestParam("name") String name, @RequestParam("merchantId") Long merchantId);

    @GetMapping("/find-mbr-msg-list")
    List<MbrSummaryDTO> findMbrMsgList(@RequestParam("message") String message, @RequestParam("merchantId") Long merchantId);

    /**
     * 根据id获取会员
     * @param id
     * @return
     */
    @GetMapping("/get/{id}")
    Result<Mbr> getById(@PathVariable("id") Long id);

    /**
     * 分页查询会员列表(含会员卡总余额)
     * @param condition
     * @return
     */
    @PostMapping("/find-list")
    Result<PageResponse<Mbr>> findList(@RequestBody MbrCondition condition);

    /**
     * 保存会员
     * @param command
     */
    void save(@RequestBody ModifyMbrCommand command);
}
