/*
 * Serves member (Mbr) records for lookup, paged listing, counting, profile and stats updates,
 * score and balance changes, and payment codes. Most reads build an AutoMbrExample from the
 * request, run it through autoMbrMapper or mbrDalMapper, and turn each AutoMbr row into a DTO with
 * copy or BeanUtils. Listing methods then load card balances for all returned ids in one extra
 * query and merge them in by member id, either with a nested loop or through the totalBalances
 * map. Paged methods call PageHelper.startPage right before the member query, so that query alone
 * is paged and counted. Score and card balance changes go to the inner services, and payment codes
 * go to Redis with an expiry.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ChangeMbrCardBalanceCommand;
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
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardBalanceDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCountDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrDetailDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrListDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrPayCodeDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrSummaryDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.QueryMembersDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.SimpleMbrDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrDalMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardInnerService;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrInnerService;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Keeps no per-request state; every field is an injected collaborator shared by all requests.
 */
@RestController
public class MbrServiceImpl implements MbrService {

    @Autowired
    private AutoMbrMapper autoMbrMapper;

    @Autowired
    private MbrDalMapper mbrDalMapper;

    @Autowired
    private MbrInnerService mbrInnerService;

    @Autowired
    private MbrCardDalMapper mbrCardDalMapper;

    @Autowired
    private MbrCardInnerService mbrCardInnerService;

    /**
     * Raw RedisTemplate, used here only by refreshPayCode.
     */
    @Autowired
    private RedisTemplate redisTemplate;


    @Override
    public Result<Mbr> getById(@PathVariable("id") Long id) {
        Mbr mbr = new Mbr();
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(id);
        // A missing id still yields a success Result, with null data, so callers must check the
        // data rather than the status.
        if (autoMbr == null) {
            return ResultUtils.success(null);
        }
        BeanUtils.copyProperties(autoMbr, mbr);
        return ResultUtils.success(mbr);
    }

    @Override
    public Result<List<Mbr>> findMbrIds(@RequestBody MbrCondition mbrCondition) {
        AutoMbrExample autoMbrExample = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = autoMbrExample.createCriteria();
        // Each filter is added only when supplied and they are ANDed; with no ids, merchant or
        // mobile, every member row is returned, and deleted rows are not excluded.
        if (mbrCondition.getIds() != null) {
            criteria.andIdIn(mbrCondition.getIds());
        }
        if (mbrCondition.getMerchantId() != null) {
            criteria.andMerchantIdEqualTo(mbrCondition.getMerchantId());
        }
        if (!StringUtils.isEmpty(mbrCondition.getMobile())){
            criteria.andMobileEqualTo(mbrCondition.getMobile());
        }
        List<AutoMbr> mbrs = autoMbrMapper.selectByExample(autoMbrExample);
        List<Mbr> list = mbrs.stream().map(auto -> {
            Mbr mbr = new Mbr();
            BeanUtils.copyProperties(auto, mbr);
            return mbr;
        }).collect(Collectors.toList());

        // Balances for all matched members come from one query instead of one query per member.
        List<Long> memberIds = list.stream().map(Mbr::getId).collect(Collectors.toList());
        List<MbrCardBalanceDTO> mbrCardBalanceDTOList = mbrCardDalMapper.findMbrCardBalanceByMemberIdList(memberIds);
        // Nested loop over members and balance rows; if several rows share a member id the last
        // one wins, and a member with no row keeps the totalBalance left by the property copy.
        list.forEach((l) -> {
            for (MbrCardBalanceDTO mbrCardBalanceDTO : mbrCardBalanceDTOList) {
                if (l.getId().equals(mbrCardBalanceDTO.getMemberId())) {
                    l.setTotalBalance(mbrCardBalanceDTO.getTotalBalance());
                }
            }
        });
        return ResultUtils.success(list);
    }

    @Override
    public Result<Mbr> getByMobileAndMerchantId(@RequestParam("mobile") String mobile, @RequestParam("merchantId") Long merchantId) {
        AutoMbrExample example = new AutoMbrExample();
        // or() opens the only criteria group, so mobile and merchant are ANDed.
        example.or().andMobileEqualTo(mobile).andMerchantIdEqualTo(merchantId);
        List<AutoMbr> mbrs = autoMbrMapper.selectByExample(example);
        Mbr mbr;
        if (mbrs != null && mbrs.size() > 0) {
            // Two or more rows for one mobile and merchant are treated as a broken invariant and
            // thrown, rather than picking one.
            if (mbrs.size() > 1) {
                throw new IllegalStateException("通过mobile[" + mobile + "]获取到多个会员信息");
            }
            mbr = new Mbr();
            AutoMbr autoMbr = mbrs.get(0);
            BeanUtils.copyProperties(autoMbr, mbr);
            return ResultUtils.success(mbr);
        }
        return ResultUtils.success(null);
    }

    @Override
    public Result<PageResponse<Mbr>> findList(@RequestBody MbrCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria();
        // The merchant filter is unconditional, unlike mobile, and deleted rows are always
        // excluded.
        criteria.andMerchantIdEqualTo(condition.getMerchantId());
        if (StringUtils.isNotBlank(condition.getMobile())) {
            criteria.andMobileEqualTo(condition.getMobile());
        }
        criteria.andDeletedEqualTo(IsDeletedEnum.NO.value);
        // The ordering clause is raw SQL placed into the mapper's query, so the alias m must match
        // that query.
        example.setOrderByClause("m.create_time DESC");
        // startPage binds to the next query on this thread, so it must stay directly before
        // mbrDalMapper.selectByExample; the later balance query is not paged. Passing true
        // requests a count, read back through page.getTotal().
        Page<Object> page = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
        List<AutoMbr> autoMbrs = mbrDalMapper.selectByExample(example);

        // Returning early reports a total of 0 and skips the balance lookup with an empty id list.
        if (autoMbrs.isEmpty()) {
            return ResultUtils.success(new PageResponse(0L, Collections.emptyList()));
        }

        List<Mbr> mbrs = autoMbrs.stream().map(e -> {
            Mbr mbr = new Mbr();
            BeanUtils.copyProperties(e, mbr);
            return mbr;
        }).collect(Collectors.toList());

        List<Long> memberIds = mbrs.stream().map(Mbr::getId).collect(Collectors.toList());
        List<MbrCardBalanceDTO> mbrCardBalanceDTOList = mbrCardDalMapper.findMbrCardBalanceByMemberIdList(memberIds);
        mbrs.forEach((m) -> {
            for (MbrCardBalanceDTO mbrCardBalanceDTO : mbrCardBalanceDTOList) {
                if (m.getId().equals(mbrCardBalanceDTO.getMemberId())) {
                    m.setTotalBalance(mbrCardBalanceDTO.getTotalBalance());
                }
            }
        });
        return ResultUtils.success(new PageResponse(page.getTotal(), mbrs));
    }

    @Override
    public void save(ModifyMbrCommand command) {

    }

    @Override
    public void update(@RequestBody ModifyMbrCommand command) {
        // Reads the stored row, overlays the command, and writes every column back through
        // updateByPrimaryKey.
        AutoMbr autoMbr = wrapToUpdate(command);
        autoMbrMapper.updateByPrimaryKey(autoMbr);
    }

    @Override
    public Result<Boolean> delete(@PathVariable("id") Long id) {
        mbrInnerService.del(id);
        return ResultUtils.success(true);
    }

    @Override
    public Result<MbrCountDTO> getMbrCount(@PathVariable("merchantId") Long merchantId) {
        // Yesterday's count and the total come from two separate queries on the same merchant.
        Integer yesterdayCount = mbrDalMapper.countYesterdayMbrCount(merchantId);
        Integer mbrCount = mbrDalMapper.mbrTotalCount(merchantId);
        MbrCountDTO mbrCountDTO = new MbrCountDTO(yesterdayCount, mbrCount);

        return ResultUtils.success(mbrCountDTO);
    }

    @Override
    public Result<Long> countMbr(@RequestBody MbrCountCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria();
        criteria.andMerchantIdEqualTo(condition.getMerchantId());
        // Both register-date bounds are inclusive and optional, so leaving both out counts every
        // member of the merchant.
        if (condition.getRegisterDateStart() != null) {
            criteria.andCreateTimeGreaterThanOrEqualTo(condition.getRegisterDateStart());
        }
        if (condition.getRegisterDateEnd() != null) {
            criteria.andCreateTimeLessThanOrEqualTo(condition.getRegisterDateEnd());
        }
        return ResultUtils.success(autoMbrMapper.countByExample(example));
    }


    /**
     * Expects the member to exist. A null command field, or a blank one for string fields, keeps
     * the stored value, so this path cannot clear a field. For example, a blank name with a new
     * mobile keeps the name and replaces the mobile. updateTime is always refreshed.
     */
    private AutoMbr wrapToUpdate(ModifyMbrCommand command) {
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(command.getId());

        autoMbr.setAgreement(command.getAgreement() == null ? autoMbr.getAgreement() : command.getAgreement());
        autoMbr.setAvailableScore(command.getAvailableScore() == null ? autoMbr.getAvailableScore() : command.getAvailableScore());
        autoMbr.setBirthday(command.getBirthday() == null ? autoMbr.getBirthday() : command.getBirthday());
        autoMbr.setEnable(command.getEnable() == null ? autoMbr.getEnable() : command.getEnable());
        autoMbr.setHeadimgUrl(StringUtils.isBlank(command.getHeadimgUrl()) ? autoMbr.getHeadimgUrl() : command.getHeadimgUrl());
        autoMbr.setMobile(StringUtils.isBlank(command.getMobile()) ? autoMbr.getMobile() : command.getMobile());
        autoMbr.setName(StringUtils.isBlank(command.getName()) ? autoMbr.getName() : command.getName());
        autoMbr.setUpdateTime(new Date());
        autoMbr.setSex(command.getSex() == null ? autoMbr.getSex() : command.getSex());
        return autoMbr;
    }

    @Override
    public Mbr getById2(@PathVariable("id") Long id) {
        // Returns the bare Mbr, or null for an unknown id through copy, with no Result wrapper.
        return copy(autoMbrMapper.selectByPrimaryKey(id), new Mbr());
    }

    /**
     * 未删除的会员
     */
    @Override
    public Mbr getAvailableById(@PathVariable("id") Long id) {
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(id);
        // Objects.equals treats a null deleted flag as not deleted, so only rows explicitly marked
        // YES are hidden.
        return autoMbr == null || Objects.equals(autoMbr.getDeleted(), IsDeletedEnum.YES.value) ? null : copy(autoMbr, new Mbr());
    }

    @Override
    public List<Mbr> findMbrByIds(@RequestBody MbrCondition condition) {
        // Reuses findMbrIds, so the result includes the merged totalBalance.
        return findMbrIds(condition).getData();
    }

    @Override
    public PageResponse<MbrListDTO> findList(@RequestBody QueryMbrsCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        // The merchant is always required. Each later filter is added only when present, and all
        // are ANDed.
        AutoMbrExample.Criteria criteria = example.createCriteria().andMerchantIdEqualTo(condition.getMerchantId());
        // An empty memberIds list is ignored, so it widens the search rather than matching
        // nothing.
        if (condition.getMemberIds() != null && !condition.getMemberIds().isEmpty()) {
            criteria.andIdIn(condition.getMemberIds());
        }
        if (StringUtils.isNotBlank(condition.getName())) {
            // The name is wrapped in wildcards, so "li" becomes "%li%" and matches any name
            // containing li; mobile, by contrast, must match exactly.
            criteria.andNameLike("%" + condition.getName() + "%");
        }
        if (StringUtils.isNotBlank(condition.getMobile())) {
            criteria.andMobileEqualTo(condition.getMobile());
        }
        if (condition.getDeleted() != null) {
            criteria.andDeletedEqualTo(condition.getDeleted());
        }
        if (condition.getLevelId() != null) {
            criteria.andLevelIdEqualTo(condition.getLevelId());
        }
        if (condition.getOilPreference() != null) {
            criteria.andOilPreferenceEqualTo(condition.getOilPreference());
        }
        if (condition.getMinAvailableScore() != null) {
            criteria.andAvailableScoreGreaterThanOrEqualTo(condition.getMinAvailableScore());
        }
        if (condition.getMaxAvailableScore() != null) {
            criteria.andAvailableScoreLessThanOrEqualTo(condition.getMaxAvailableScore());
        }
        if (condition.getMinTotalConsumeAmount() != null) {
            criteria.andConsumeAmountGreaterThanOrEqualTo(condition.getMinTotalConsumeAmount());
        }
        if (condition.getMaxTotalConsumeAmount() != null) {
            criteria.andConsumeAmountLessThanOrEqualTo(condition.getMaxTotalConsumeAmount());
        }
        if (condition.getMinConsumeCount() != null) {
            criteria.andConsumeCountGreaterThanOrEqualTo(condition.getMinConsumeCount());
        }
        if (condition.getMaxConsumeCount() != null) {
            criteria.andConsumeCountLessThanOrEqualTo(condition.getMaxConsumeCount());
        }
        if (condition.getMinAvailableAmount() != null) {
            criteria.andTotalBalanceGreaterThanOrEqualTo(condition.getMinAvailableAmount());
        }
        if (condition.getMaxAvailableAmount() != null) {
            criteria.andTotalBalanceLessThanOrEqualTo(condition.getMaxAvailableAmount());
        }
        // Selects members whose last consume time is strictly before sleepTime.
        if (condition.getSleepTime() != null) {
            criteria.andLastConsumeTimeLessThan(condition.getSleepTime());
        }
        example.setOrderByClause("m.create_time DESC");
        // Same paging rule as above: the member select is paged and counted, and the balance
        // lookup that follows is not.
        Page<Object> page = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
        List<MbrListDTO> items = autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new MbrListDTO())).collect(Collectors.toList());
        Map<Long, BigDecimal> balances = totalBalances(items.stream().map(MbrListDTO::getId).collect(Collectors.toList()));
        // balances.get gives null for members without card balance rows.
        items.forEach(e -> e.setTotalBalance(balances.get(e.getId())));
        return new PageResponse<>(page.getTotal(), items);
    }

    @Override
    public Result<PageResponse<Mbr>> findMembers(@RequestBody MbrCondition condition) {
        // Delegates to the MbrCondition overload of findList, with the same paging and balance
        // merge.
        return findList(condition);
    }

    /**
     * 生成新的付款码，存入 redis（有效期 validSeconds 秒）
     */
    @Override
    public MbrPayCodeDTO refreshPayCode(@RequestParam("mbrId") Long mbrId) {
        // Builds an 18-digit random code valid for 60 seconds.
        MbrPayCodeDTO payCode = new MbrPayCodeDTO(mbrId, MbrRandomUtils.generateNumbers(18), 60);
        // The key is per member, so a refresh overwrites the earlier code. The Redis TTL equals
        // validSeconds, so the stored JSON expires together with the code.
        redisTemplate.opsForValue().set(MbrRedisConst.key("pay-code:" + mbrId), JSON.toJSONString(payCode), payCode.getValidSeconds(), TimeUnit.SECONDS);
        return payCode;
    }

    @Override
    public Long findMembersCount(@RequestParam("merchantId") Long merchantId) {
        return mbrDalMapper.mbrTotalCount(merchantId).longValue();
    }

    @Override
    public MbrDetailDTO getMemberDetail(@PathVariable("memberId") Long mbrId) {
        // copy yields null for an unknown id, so cards are loaded only for an existing member.
        MbrDetailDTO dto = copy(autoMbrMapper.selectByPrimaryKey(mbrId), new MbrDetailDTO());
        if (dto != null) {
            dto.setMbrCards(mbrCardInnerService.findMbrCard(mbrId));
        }
        return dto;
    }

    @Override
    public void modifyMbr(@RequestBody ModifyMbrDetailCommand command) {
        // Copies same-named properties, so the command must carry the member id.
        // updateByPrimaryKeySelective writes only non-null fields, so null command fields leave
        // their columns untouched.
        AutoMbr autoMbr = copy(command, new AutoMbr());
        autoMbr.setUpdateTime(new Date());
        autoMbrMapper.updateByPrimaryKeySelective(autoMbr);
    }

    @Override
    public List<Mbr> findMbrByMobileLikeAndMerchantId(@RequestParam("mobile") String mbrMobile, @RequestParam("merchantId") Long merchantId) {
        AutoMbrExample example = new AutoMbrExample();
        // Mobile is matched as a substring within the merchant; deleted members are included.
        example.createCriteria().andMerchantIdEqualTo(merchantId).andMobileLike("%" + mbrMobile + "%");
        return autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new Mbr())).collect(Collectors.toList());
    }

    /**
     * 注册后：刷新更新时间
     */
    @Override
    public void afterRegistory(@PathVariable("memberId") Long mbrId) {
        // Only id and updateTime are set, so the selective update changes update_time alone.
        AutoMbr autoMbr = new AutoMbr();
        autoMbr.setId(mbrId);
        autoMbr.setUpdateTime(new Date());
        autoMbrMapper.updateByPrimaryKeySelective(autoMbr);
    }

    @Override
    public PageResponse<QueryMembersDTO> queryMembers(@RequestBody QueryMembersCondition queryMembersCondition) {
        // The first query in findTargetMembers is the member select, so that is what gets paged
        // and counted; calling findTargetMembers directly returns every match unpaged.
        Page<Object> page = PageHelper.startPage(queryMembersCondition.getPageNO(), queryMembersCondition.getPageSize(), true);
        List<QueryMembersDTO> items = findTargetMembers(queryMembersCondition);
        return new PageResponse<>(page.getTotal(), items);
    }

    @Override
    public List<QueryMembersDTO> findTargetMembers(@RequestBody QueryMembersCondition queryMembersCondition) {
        AutoMbrExample example = new AutoMbrExample();
        // Limited to the merchant's members that are not deleted, optionally narrowed to one exact
        // mobile.
        AutoMbrExample.Criteria criteria = example.createCriteria().andMerchantIdEqualTo(queryMembersCondition.getMerchantId()).andDeletedEqualTo(IsDeletedEnum.NO.value);
        if (StringUtils.isNotBlank(queryMembersCondition.getMobile())) {
            criteria.andMobileEqualTo(queryMembersCondition.getMobile());
        }
        List<QueryMembersDTO> items = autoMbrMapper.selectByExample(example).stream().map(e -> {
            QueryMembersDTO dto = copy(e, new QueryMembersDTO());
            // consumeAmount is copied by hand because the DTO names it totalConsumeAmount, which
            // BeanUtils would not match.
            dto.setTotalConsumeAmount(e.getConsumeAmount());
            return dto;
        }).collect(Collectors.toList());
        Map<Long, BigDecimal> balances = totalBalances(items.stream().map(QueryMembersDTO::getId).collect(Collectors.toList()));
        // availableAmount stays null for members without card balance rows.
        items.forEach(e -> e.setAvailableAmount(balances.get(e.getId())));
        return items;
    }

    @Override
    public void modifyBalance(@RequestBody ModifyBalanceCommand command) {
        // Repackages the request as a card balance change for the given member and card spec; the
        // work is done by mbrCardInnerService.
        mbrCardInnerService.changeBalance(new ChangeMbrCardBalanceCommand(command.getCalcTypeEnum(), command.getAmount(), null, command.getMbrId(), command.getCardSpecEnum()));
    }

    @Override
    public void setStatsData(@RequestBody MbrStatsDataCommand command) {
        // The command names the key mbrId, which the property copy does not map to id, so id is
        // set explicitly. The selective update writes only the stats fields the command supplies.
        AutoMbr autoMbr = copy(command, new AutoMbr());
        autoMbr.setId(command.getMbrId());
        autoMbrMapper.updateByPrimaryKeySelective(autoMbr);
    }

    @Override
    public List<Mbr> findMbrByMobiles(@RequestBody MbrCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        // Returns the merchant's members whose mobile is in the given list.
        example.createCriteria().andMerchantIdEqualTo(condition.getMerchantId()).andMobileIn(condition.getMobiles());
        return autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new Mbr())).collect(Collectors.toList());
    }

    @Override
    public List<SimpleMbrDTO> findSimpleMbrByLevelIds(@RequestBody List<Long> levelIdList) {
        AutoMbrExample example = new AutoMbrExample();
        // Filtered by level id alone, with no merchant or deleted filter.
        example.createCriteria().andLevelIdIn(levelIdList);
        return autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new SimpleMbrDTO())).collect(Collectors.toList());
    }

    @Override
    public List<SimpleMbrDTO> findSimpleMbrs2(@RequestBody FindSimpleMbrsCondition condition) {
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria().andMerchantIdEqualTo(condition.getMerchantId());
        // An absent or empty mobile list is ignored, which returns every member of the merchant.
        if (condition.getMobiles() != null && !condition.getMobiles().isEmpty()) {
            criteria.andMobileIn(condition.getMobiles());
        }
        return autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new SimpleMbrDTO())).collect(Collectors.toList());
    }

    @Override
    public MbrBalanceDTO getBalance(@RequestParam("memberId") Long mbrId) {
        MbrBalanceDTO dto = new MbrBalanceDTO();
        dto.setMemberId(mbrId);
        // A member with no card balance row reports zero rather than null.
        dto.setTotalBalance(totalBalances(Collections.singletonList(mbrId)).getOrDefault(mbrId, BigDecimal.ZERO));
        return dto;
    }

    @Override
    public Long getScoreBalance(@RequestParam("memberId") Long memberId) {
        AutoMbr autoMbr = autoMbrMapper.selectByPrimaryKey(memberId);
        // Null for an unknown member, otherwise the stored available score.
        return autoMbr == null ? null : autoMbr.getAvailableScore();
    }

    /**
     * flag 为 CalcTypeEnum 的值：加或减可用积分
     */
    @Override
    public Boolean changeAvailableScore(@RequestBody MbrScoreCommand command) {
        // Any flag other than the PLUS value subtracts. The score is converted with longValue
        // before it is passed on.
        return Objects.equals(command.getFlag(), CalcTypeEnum.PLUS.value)
                ? mbrInnerService.plusAvailableScore(command.getMemberId(), command.getScore().longValue())
                : mbrInnerService.subtractAvailableScore(command.getMemberId(), command.getScore().longValue());
    }

    @Override
    public List<Long> findLikeList(@RequestBody MbrLikeCondition condition) {
        // check() runs before any query is built.
        condition.check();
        AutoMbrExample example = new AutoMbrExample();
        AutoMbrExample.Criteria criteria = example.createCriteria().andMerchantIdEqualTo(condition.getMerchantId());
        if (StringUtils.isNotBlank(condition.getLikeName())) {
            criteria.andNameLike("%" + condition.getLikeName() + "%");
        }
        if (StringUtils.isNotBlank(condition.getLikeMobile())) {
            criteria.andMobileLike("%" + condition.getLikeMobile() + "%");
        }
        // Page 1 of rowLimit rows with counting off, so at most rowLimit ids come back and no
        // count query runs; for example, a rowLimit of 20 returns up to 20 ids.
        PageHelper.startPage(1, condition.getRowLimit(), false);
        return autoMbrMapper.selectByExample(example).stream().map(AutoMbr::getId).collect(Collectors.toList());
    }

    @Override
    public Mbr getByNameAndMerchantId(@RequestParam("name") String name, @RequestParam("merchantId") Long merchantId) {
        AutoMbrExample example = new AutoMbrExample();
        example.createCriteria().andNameEqualTo(name).andMerchantIdEqualTo(merchantId);
        List<AutoMbr> mbrs = autoMbrMapper.selectByExample(example);
        // When several members share the name, the first row is returned, whereas the mobile
        // lookup throws.
        return mbrs.isEmpty() ? null : copy(mbrs.get(0), new Mbr());
    }

    /**
     * 按姓名或手机号模糊匹配 message 的会员摘要
     */
    @Override
    public List<MbrSummaryDTO> findMbrMsgList(@RequestParam("message") String message, @RequestParam("merchantId") Long merchantId) {
        AutoMbrExample example = new AutoMbrExample();
        // Two OR groups each repeat the merchant filter, so results never leave the merchant. For
        // example, the message "138" matches that merchant's members whose name or mobile contains
        // 138.
        example.or().andMerchantIdEqualTo(merchantId).andNameLike("%" + message + "%");
        example.or().andMerchantIdEqualTo(merchantId).andMobileLike("%" + message + "%");
        return autoMbrMapper.selectByExample(example).stream().map(e -> copy(e, new MbrSummaryDTO())).collect(Collectors.toList());
    }

    /**
     * A single query for all ids. Collectors.toMap throws IllegalStateException on a repeated
     * member id and NullPointerException on a null total, so the mapper must return at most one
     * row per member, with a non-null total.
     */
    private Map<Long, BigDecimal> totalBalances(List<Long> memberIds) {
        return mbrCardDalMapper.findMbrCardBalanceByMemberIdList(memberIds).stream()
                .collect(Collectors.toMap(MbrCardBalanceDTO::getMemberId, MbrCardBalanceDTO::getTotalBalance));
    }

    /**
     * A null source yields null instead of an empty target. Otherwise it copies the properties
     * that share a name and type, and returns the same target instance.
     */
    private static <T> T copy(Object source, T target) {
        if (source == null) {
            return null;
        }
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
