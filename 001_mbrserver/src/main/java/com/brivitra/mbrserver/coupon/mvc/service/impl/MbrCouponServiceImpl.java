/*
 * Coupon management and redemption for merchants and members, handling creation, listing, editing,
 * copying, inventory changes, verification at checkout and statistics. Requests arrive as JSON
 * bodies bound to command or condition objects. They are answered from generated mappers for
 * coupon and member-coupon rows, a custom mapper for joined queries and counts, and an inner
 * service that resolves the SKUs each coupon applies to. Coupon status shown to callers is worked
 * out per request from the activity window against the current time, not read from storage.
 * Redemption runs a fixed chain of checks and then claims the member coupon with a conditional
 * update before writing the verification details.
 */
package com.brivitra.mbrserver.coupon.mvc.service.impl;

import com.brivitra.commons.exception.BaseException;
import com.brivitra.dream.common.enums.CouponMbrStatusEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.dream.common.enums.PayEntryEnum;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.coupon.mvc.service.MbrCouponService;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.CheckCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.MbrCouponSaveCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.ModifyCouponDetailCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.ModifyMbrCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindCouponGetCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponCountCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponDetailCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponListCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrHasCouponCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.AnalysisCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CheckCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponMarketingCountDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.FindCouponGetDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrHasCouponDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.GasMbrProSkuDTO;
import com.brivitra.mbrserver.coupon.mvc.dal.mapper.CouponDalMapper;
import com.brivitra.mbrserver.coupon.mvc.dal.mapper.CouponHasSkuDalMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponExample;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSku;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbrExample;
import com.brivitra.mbrserver.coupon.mvc.innerservice.MbrCouponInnerService;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuDTO;
import com.brivitra.merchantserver.api.pro.mvc.service.dto.GasProSkuNameDTO;
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Exposed as a REST controller that implements the coupon service interface, so each interface
 * method is served over HTTP with its argument read from the request body.
 */
@RestController
public class MbrCouponServiceImpl implements MbrCouponService {
    @Autowired
    private AutoCouponMapper autoCouponMapper;

    /**
     * Custom queries: paged coupon lists, member-coupon lists, counts, analysis figures and the
     * conditional status updates used by redemption and the scheduled jobs.
     */
    @Autowired
    private CouponDalMapper couponDalMapper;

    /**
     * Looks up coupons by id and resolves coupon-to-SKU links into SKU names and details.
     */
    @Autowired
    private MbrCouponInnerService mbrCouponInnerService;

    /**
     * Member-coupon rows, one per coupon a member holds, carrying its verification code, status,
     * get time and verification details.
     */
    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;

    /**
     * Matches a coupon against a set of SKU ids during redemption.
     */
    @Autowired
    private CouponHasSkuDalMapper couponHasSkuDalMapper;

    @Autowired
    private AutoMbrMapper  autoMbrMapper;

    /**
     * Creates a coupon from the command; the coupon number and creation time come from wrapToSave,
     * and the op counter starts at zero.
     */
    @Override
    public Result<MbrCouponDTO> save(@RequestBody MbrCouponSaveCommand command) {
        AutoCoupon coupon = wrapToSave(command);
        coupon.setOpNum(0);
        autoCouponMapper.insert(coupon);
        MbrCouponDTO mbrCouponDTO = new MbrCouponDTO();
        BeanUtils.copyProperties(coupon, mbrCouponDTO);
        return ResultUtils.success(mbrCouponDTO);
    }

    /**
     * Returns one page of coupons, each with a computed coupon status and the list of SKUs it
     * applies to.
     */
    @Override
    public Result<PageResponse<MbrCouponDTO>> findCouponList(@RequestBody MbrCouponListCondition condition) {
        // PageHelper paginates only the next query issued on this thread, so this call must stay
        // directly before findCouponList; the page also carries the total row count used in the
        // response.
        Page<MbrCouponDTO> pageHelperObject = PageHelper.startPage(condition.getPageNO(), condition.getPageSize(), true);
        List<MbrCouponDTO> mbrCouponDTOS = couponDalMapper.findCouponList(condition);
        // Status is 1 when now lies strictly between start and end, 0 before start and 2 after
        // end. A coupon with either bound missing is treated as always active. If now equals a
        // bound exactly, no branch matches and the status is left as the query returned it.
        mbrCouponDTOS.forEach(mbrCouponDTO -> {
            //（1-生效中 0-未开始 2-已失效）
            if (mbrCouponDTO.getActTimeEnd() != null && mbrCouponDTO.getActTimeStart() != null) {
                if (mbrCouponDTO.getActTimeEnd().after(new Date()) && mbrCouponDTO.getActTimeStart().before(new Date())) {
                    mbrCouponDTO.setCouponStatus(1);
                }
                if (mbrCouponDTO.getActTimeStart().after(new Date())) {
                    mbrCouponDTO.setCouponStatus(0);
                }
                if (mbrCouponDTO.getActTimeEnd().before(new Date())) {
                    mbrCouponDTO.setCouponStatus(2);
                }
            } else {
                mbrCouponDTO.setCouponStatus(1);
            }
        });
        // SKUs for the whole page are fetched in one call and matched to coupons by coupon id,
        // which avoids a lookup per coupon. A coupon with no match gets an empty list rather than
        // null.
        if (mbrCouponDTOS.size() > 0) {
            List<Long> couponIds = new ArrayList<>();
            for (MbrCouponDTO mbrCouponDTO : mbrCouponDTOS) {
                couponIds.add(mbrCouponDTO.getId());
            }
            List<GasProSkuNameDTO> gasProSkuList = mbrCouponInnerService.getSkuByCouponIds(couponIds);
            for (MbrCouponDTO mbrCouponDTO : mbrCouponDTOS) {
                List<GasMbrProSkuDTO> gasProSkuDTOS = new ArrayList<>();
                for (GasProSkuNameDTO gasProSkuDTO : gasProSkuList) {
                    if (mbrCouponDTO.getId().equals(gasProSkuDTO.getCouponId())) {
                        GasMbrProSkuDTO dto = new GasMbrProSkuDTO();
                        dto.setSkuName(gasProSkuDTO.getSkuName());
                        dto.setId(gasProSkuDTO.getSkuId());
                        gasProSkuDTOS.add(dto);
                    }
                }
                mbrCouponDTO.setSkus(gasProSkuDTOS);
            }
        }
        PageResponse<MbrCouponDTO> pageResponse = new PageResponse<>(pageHelperObject.getTotal(), mbrCouponDTOS);
        return ResultUtils.success(pageResponse);
    }

    @Override
    public Result<List<MbrCouponDTO>> findByIds(@RequestBody List<Long> ids) {
        AutoCouponExample example = new AutoCouponExample();
        example.or().andIdIn(ids);
        List<AutoCoupon> autoCoupons = autoCouponMapper.selectByExample(example);
        if (autoCoupons != null && autoCoupons.size() > 0) {
            List<MbrCouponDTO> mbrCouponDTOS = new ArrayList<>();
            autoCoupons.stream().forEach(autoCoupon -> {
                MbrCouponDTO mbrCouponDTO = new MbrCouponDTO();
                BeanUtils.copyProperties(autoCoupon, mbrCouponDTO);
                mbrCouponDTOS.add(mbrCouponDTO);
            });
            return ResultUtils.success(mbrCouponDTOS);
        }
        return ResultUtils.success(new ArrayList<>());
    }

    @Override
    public void update(@RequestBody ModifyMbrCouponCommand command) {
        AutoCoupon coupon = autoCouponMapper.selectByPrimaryKey(command.getCouponId());
        if (command.getType() != null) {
            //加减库存
            if (command.getType() == 1) {
                // A total inventory of 99999 marks an unlimited coupon, so its stock cannot be
                // raised or lowered.
                if (coupon.getTotalInventory() == 99999) {
                    throw new BaseException("", "无限制的卡券不支持增加或减少");
                }
                coupon.setAvailInventory(coupon.getAvailInventory() + command.getAmount());
                coupon.setTotalInventory(coupon.getTotalInventory() + command.getAmount());
            }
            if (command.getType() == -1) {
                if (coupon.getTotalInventory() == 99999) {
                    throw new BaseException("", "无限制的卡券不支持增加或减少");
                }
                // Subtraction clamps both counts at zero. With 5 available and 20 total, an amount
                // of 8 gives 0 available and 12 total.
                coupon.setAvailInventory(coupon.getAvailInventory() - command.getAmount() < 0 ? 0 : coupon.getAvailInventory() - command.getAmount());
                coupon.setTotalInventory(coupon.getTotalInventory() - command.getAmount() < 0 ? 0 : coupon.getTotalInventory() - command.getAmount());

            }
        }
        //提前结束
        if (command.getEarlyClose() != null) {
            if (command.getEarlyClose() == 1) {
                // Ending early sets the activity end to now, so from this point the status
                // computation reports the coupon as expired.
                coupon.setActTimeEnd(new Date());
            }
        }
        //删除
        if (command.getDelCoupon() != null) {
            if (command.getDelCoupon() == 1) {
                coupon.setDelFlag(IsDeletedEnum.YES.value);
            }
        }
        // Writes every column of the loaded row back, including the fields that were not changed.
        autoCouponMapper.updateByPrimaryKey(coupon);
    }

    @Override
    public void copyCoupon(@RequestBody Long couponId) {
        AutoCoupon autoCoupon = mbrCouponInnerService.findByCouponId(couponId);
        if (autoCoupon == null) {
            throw new BaseException("", "原卡券为空，不能复制");
        }
        AutoCoupon copy = new AutoCoupon();
        BeanUtils.copyProperties(autoCoupon, copy, "id");
        copy.setCouponNumber(MbrRandomUtils.generateMbrCouponNumber());
        copy.setCreateTime(new Date());
        autoCouponMapper.insert(copy);
    }

    @Override
    public Result<MbrCouponDTO> getDetail(@RequestBody MbrCouponDetailCondition condition) {
        AutoCouponExample example = new AutoCouponExample();
        if (condition.getCouponId() != null) {
            example.createCriteria().andIdEqualTo(condition.getCouponId());
        } else {
            example.createCriteria().andCouponNumberEqualTo(condition.getCouponNumber());
        }
        List<AutoCoupon> autoCoupons = autoCouponMapper.selectByExample(example);
        // If more than one row matches the coupon number, only the first is used.
        if (autoCoupons.size() < 1) {
            return ResultUtils.error("", "查询卡券详情为空");
        }
        AutoCoupon coupon = autoCoupons.get(0);

        MbrCouponDTO dto = new MbrCouponDTO();
        if (condition.getMemberId() != null) {
            AutoCouponMbrExample couponMbrExample = new AutoCouponMbrExample();
            couponMbrExample.createCriteria().andCouponIdEqualTo(coupon.getId()).andMemberIdEqualTo(condition.getMemberId());
            List<AutoCouponMbr> couponMbrs = autoCouponMbrMapper.selectByExample(couponMbrExample);
            // A status of -1 means the member does not hold this coupon. Otherwise the status of
            // the first matching member-coupon row is used.
            if (couponMbrs.size() == 0) {
                dto.setStatus(-1);
            } else {
                dto.setStatus(couponMbrs.get(0).getStatus());
            }
        }
        // Copies the coupon's properties onto the DTO after the member status has been set, so any
        // same-named property on the coupon replaces the value set above.
        BeanUtils.copyProperties(coupon, dto);
        //（1-生效中 0-未开始 2-已失效）
        if (coupon.getActTimeEnd() != null && coupon.getActTimeStart() != null) {
            if (coupon.getActTimeEnd().after(new Date()) && coupon.getActTimeStart().before(new Date())) {
                dto.setCouponStatus(1);
            }
            if (coupon.getActTimeStart().after(new Date())) {
                dto.setCouponStatus(0);
            }
            if (coupon.getActTimeEnd().before(new Date())) {
                dto.setCouponStatus(2);
            }
        } else {
            dto.setCouponStatus(1);
        }
        // Queries the member-coupon row a second time, this time to fill the get time from the
        // first match.
        if (condition.getMemberId() != null) {
            AutoCouponMbrExample couponMbrExample = new AutoCouponMbrExample();
            AutoCouponMbrExample.Criteria criteria = couponMbrExample.createCriteria();
            criteria.andCouponIdEqualTo(dto.getId());
            criteria.andMemberIdEqualTo(condition.getMemberId());
            List<AutoCouponMbr> autoCouponMbrs = autoCouponMbrMapper.selectByExample(couponMbrExample);
            if (autoCouponMbrs != null && autoCouponMbrs.size() != 0) {
                dto.setGetTime(autoCouponMbrs.get(0).getGetTime());
            }
        }

        List<GasProSkuDTO> gasProSkuDTOS = mbrCouponInnerService.getSkuByCouponId(coupon.getId());
        if (gasProSkuDTOS.size() > 0) {
            // A null SKU entry still yields an empty DTO, so the list keeps its length and order.
            dto.setSkus(gasProSkuDTOS.stream().map(gas -> {
                GasMbrProSkuDTO gasMbrProSkuDTO = new GasMbrProSkuDTO();
                if (gas == null) {
                    return gasMbrProSkuDTO;
                }
                BeanUtils.copyProperties(gas, gasMbrProSkuDTO);
                return gasMbrProSkuDTO;
            }).collect(Collectors.toList()));
        }
        return ResultUtils.success(dto);
    }

    @Override
    public Result<PageResponse<MbrHasCouponDTO>> queryCouponMbr(@RequestBody MbrHasCouponCondition couponCondition) {

        Page<MbrHasCouponDTO> pageHelperObject = PageHelper.startPage(couponCondition.getPageNO(), couponCondition.getPageSize(), true);
        List<MbrHasCouponDTO> mbrHasCouponDTOS = couponDalMapper.findMbrHasCouponListByStatus(couponCondition);
        if (mbrHasCouponDTOS.size() > 0) {
            List<Long> couponIds = mbrHasCouponDTOS.stream().map(e -> e.getCouponId()).collect(Collectors.toList());
            List<GasProSkuNameDTO> gasProSkuList = mbrCouponInnerService.getSkuByCouponIds(couponIds);
            if (!CollectionUtils.isEmpty(gasProSkuList)) {
                // Groups SKUs by coupon id so each member-coupon row can find its SKUs with one
                // map lookup. Rows whose coupon has no SKUs keep their SKU list unset rather than
                // empty.
                HashMap<Long, List<GasProSkuNameDTO>> couponSkuMap = gasProSkuList.stream().collect(Collectors.groupingBy(GasProSkuNameDTO::getCouponId, HashMap::new, Collectors.mapping(Function.identity(), Collectors.toList())));
                mbrHasCouponDTOS.forEach(e -> {
                    List<GasProSkuNameDTO> gasProSkuNames = couponSkuMap.get(e.getCouponId());
                    if (!CollectionUtils.isEmpty(gasProSkuNames)) {
                        List<GasMbrProSkuDTO> skuList = gasProSkuNames.stream().map(ie -> {
                            GasMbrProSkuDTO dto = new GasMbrProSkuDTO();
                            dto.setId(ie.getSkuId());
                            dto.setSkuName(ie.getSkuName());
                            return dto;
                        }).collect(Collectors.toList());
                        e.setGasMbrProSkuDTOS(skuList);
                    }
                });
            }
        }
        PageResponse<MbrHasCouponDTO> pageResponse = new PageResponse<>(pageHelperObject.getTotal(), mbrHasCouponDTOS);
        return ResultUtils.success(pageResponse);
    }

    @Override
    public Result<CheckCouponDTO> checkCoupon(@RequestBody CheckCouponCommand couponCommand) {
        //核验码
        AutoCouponMbrExample example = new AutoCouponMbrExample();
        example.createCriteria().andCodeEqualTo(couponCommand.getVerifyCode());
        List<AutoCouponMbr> couponMbrs = autoCouponMbrMapper.selectByExample(example);
        if (couponMbrs.size() < 1) {
            // If several member coupons share the code, only the first row is checked.
            return ResultUtils.error("", "卡券核销码不存在");
        }
        AutoCouponMbr autoCouponMbr = couponMbrs.get(0);
        AutoCoupon autoCoupon = autoCouponMapper.selectByPrimaryKey(autoCouponMbr.getCouponId());
        //商家
        if (!couponCommand.getMerchantId().equals(autoCoupon.getMerchantId())) {
            return ResultUtils.error("", "该卡券不属于这个商户");
        }
        //支付方式
        switch (PayEntryEnum.of(couponCommand.getPayEntry())) {
            case WXPAY:
                // The pay limit is a string of method codes. WeChat pay needs "2" in it and member
                // card payment needs "1", so "12" allows both. A null pay limit fails both checks,
                // while other payment entries skip this check entirely.
                if (!StringUtils.contains(autoCoupon.getPayLimit(), "2")) {
                    return ResultUtils.error("", "卡券只支持会员卡支付");
                }
                break;
            case MBR_CARD:
                if (!StringUtils.contains(autoCoupon.getPayLimit(), "1")) {
                    return ResultUtils.error("", "卡券只支持微信支付");
                }
                break;
            default:
                break;
        }
        //sku
        if (couponCommand.getSkuIds() == null) {
            return ResultUtils.error("", "卡券sku的command为空");
        }
        List<AutoCouponHasSku> autoCouponHasSkus = couponHasSkuDalMapper.couponHasSkuList(autoCoupon.getId(), couponCommand.getSkuIds());
        // The coupon must cover every requested SKU. Any requested id without a matching
        // coupon-SKU row makes the counts differ and rejects the coupon.
        if (autoCouponHasSkus.size() != couponCommand.getSkuIds().size()) {
            return ResultUtils.error("", "卡券sku列表不适用");
        }
        //会员卡券状态
        switch (CouponMbrStatusEnum.get(autoCouponMbr.getStatus())) {
            case USED:
                return ResultUtils.error("", "卡券已使用");
            case OVERDUE:
                return ResultUtils.error("", "卡券已过期");
            default:
                break;
        }
        //判断删除
        if (autoCoupon.getDelFlag() == IsDeletedEnum.YES.value) {
            return ResultUtils.error("", "商家已经删除该卡券");
        }
        //订单金额比最小使用的卡券起始金额大
        if (autoCoupon.getLeastCost().compareTo(couponCommand.getAmount()) > 0) {
            return ResultUtils.error("", "未达到可使用的起始金额");
        }
        //（1-固定时长 0-固定日期）
        if (autoCoupon.getDateType() == 1) {
            // For a fixed-term coupon, validity runs from the member's get time. Taken on day D
            // with a 7-day term, it expires once D plus 7 days is in the past.
            if (DateUtils.addDays(autoCouponMbr.getGetTime(), autoCoupon.getFixedTerm()).before(new Date())) {
                return ResultUtils.error("", "卡券已过有效期");
            }
        } else {
            // Otherwise the coupon is valid only inside its absolute use window, bounds included.
            if (System.currentTimeMillis() < autoCoupon.getUseTimeBegin().getTime()
                    || System.currentTimeMillis() > autoCoupon.getUseTimeEnd().getTime()) {
                return ResultUtils.error("", "卡券不在使用有效期内");
            }
        }
        //判断时间段
        if (!useWeek(autoCoupon.getUseTimeWeek())) {
            return ResultUtils.error("", "今天不在使用的使用时间内");
        }
        if (!useTime(autoCoupon.getUseTimeHour())) {
            return ResultUtils.error("", "不在使用时间段内");
        }
        //验证通过，更新卡券状态（仅当状态仍为读取时的状态，同一核销码并发核销只有一个通过）
        if (couponDalMapper.freezeCouponMbr(autoCouponMbr.getId(), autoCouponMbr.getStatus()) <= 0) {
            return ResultUtils.error("", "卡券已使用");
        }

        autoCouponMbr.setUseMerchantId(couponCommand.getMerchantId());
        autoCouponMbr.setVerifyTime(new Date());
        autoCouponMbr.setVerifyTerminal(couponCommand.getVerifyTerminal());
        autoCouponMbr.setStatus(CouponMbrStatusEnum.FREEZE.value);
        autoCouponMbr.setUserId(couponCommand.getUserId());
        // The full-row update repeats the frozen status and adds the verifying merchant, terminal,
        // user and time. It must run after the conditional claim so that only the winning request
        // writes these fields.
        autoCouponMbrMapper.updateByPrimaryKey(autoCouponMbr);
        CheckCouponDTO checkCouponDTO = new CheckCouponDTO();
        checkCouponDTO.setCouponMbrId(autoCouponMbr.getId());
        checkCouponDTO.setCouponName(autoCoupon.getName());
        checkCouponDTO.setAmount(autoCoupon.getAmount());
        return ResultUtils.success(checkCouponDTO);
    }

    @Override
    public Result<MbrCouponDTO> modifyDetail(@RequestBody ModifyCouponDetailCommand command) {
        AutoCoupon coupon = autoCouponMapper.selectByPrimaryKey(command.getId());
        BeanUtils.copyProperties(command, coupon, "id", "couponNumber", "createTime");
        coupon.setUpdateTime(new Date());
        autoCouponMapper.updateByPrimaryKey(coupon);
        MbrCouponDTO dto = new MbrCouponDTO();
        BeanUtils.copyProperties(coupon, dto);
        return ResultUtils.success(dto);
    }

    @Override
    public Result<CouponMarketingCountDTO> countMarketing(@RequestBody MbrCouponCountCondition condition) {
        CouponMarketingCountDTO dto = couponDalMapper.findCouponCount(condition);
        if (dto.getGetTotal() == 0) {
            dto.setPercent(BigDecimal.ZERO);
        } else {
            BigDecimal percent = new BigDecimal((float) dto.getVerifyTotal() / dto.getGetTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);
            dto.setPercent(percent);
        }
        return ResultUtils.success(dto);
    }

    @Override
    public Result<AnalysisCouponDTO> analysis(@RequestBody MbrCouponCountCondition condition) {
        AnalysisCouponDTO dto = couponDalMapper.newMember(condition);
        Integer newMember = 0;
        if (dto != null) {
            newMember = dto.getNewMember();
        }
        AnalysisCouponDTO couponDTO = couponDalMapper.returnMember(condition);
        Integer returnMember = 0;
        if (couponDTO != null) {
            returnMember = couponDTO.getReturnMember();
        }
        Integer total = newMember + returnMember;
        // Shares are formatted with exactly two decimals and parsed back into BigDecimal. With 1
        // new and 2 returning members, the shares are 0.33 and 0.67.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        AnalysisCouponDTO analysisCouponDTO = new AnalysisCouponDTO();
        if (total == 0) {
            analysisCouponDTO.setNewMember(0);
            analysisCouponDTO.setNewMemberPercent(BigDecimal.ZERO);
            analysisCouponDTO.setReturnMember(0);
            analysisCouponDTO.setReturnMemberPercent(BigDecimal.ZERO);
        } else {
            analysisCouponDTO.setNewMember(newMember);
            analysisCouponDTO.setNewMemberPercent(new BigDecimal(nf.format((double) newMember / total)));
            analysisCouponDTO.setReturnMember(returnMember);
            analysisCouponDTO.setReturnMemberPercent(new BigDecimal(nf.format((double) returnMember / total)));
        }
        Integer sevenDays = couponDalMapper.activityResult(7, condition.getCouponNumber(), condition.getMerchantId());
        if (sevenDays == null) {
            sevenDays = 0;
        }
        Integer oneMonth = couponDalMapper.activityResult(30, condition.getCouponNumber(), condition.getMerchantId());
        if (oneMonth == null) {
            oneMonth = 0;
        }
        Integer threeMonth = couponDalMapper.activityResult(90, condition.getCouponNumber(), condition.getMerchantId());
        if (threeMonth == null) {
            threeMonth = 0;
        }
        // Each activity share is divided by the sum of the three windows, not by one window.
        // Counts of 2, 3 and 5 give 0.20, 0.30 and 0.50.
        Integer totalAct = sevenDays + oneMonth + threeMonth;
        if (totalAct == 0) {
            analysisCouponDTO.setSevenDays(0);
            analysisCouponDTO.setSevenDaysPercent(BigDecimal.ZERO);
            analysisCouponDTO.setOneMonth(0);
            analysisCouponDTO.setOneMonthPercent(BigDecimal.ZERO);
            analysisCouponDTO.setOneQuarter(0);
            analysisCouponDTO.setOneQuarterPercent(BigDecimal.ZERO);
        } else {
            analysisCouponDTO.setSevenDays(sevenDays);
            analysisCouponDTO.setSevenDaysPercent(new BigDecimal(nf.format((double) sevenDays / totalAct)));
            analysisCouponDTO.setOneMonth(oneMonth);
            analysisCouponDTO.setOneMonthPercent(new BigDecimal(nf.format((double) oneMonth / totalAct)));
            analysisCouponDTO.setOneQuarter(threeMonth);
            analysisCouponDTO.setOneQuarterPercent(new BigDecimal(nf.format((double) threeMonth / totalAct)));
        }
        return ResultUtils.success(analysisCouponDTO);
    }

    @Override
    public Result<List<FindCouponGetDTO>> findCouponGetDTO(@RequestBody FindCouponGetCondition condition) {
        LocalDateTime end = LocalDateTime.now().withHour(23).withMinute(59).withSecond(59);
        LocalDateTime start = LocalDateTime.now().plusDays(-7).withHour(0).withMinute(0).withSecond(0);
        condition.setStartTime(Date.from(start.atZone(ZoneId.systemDefault()).toInstant()));
        condition.setEndTime(Date.from(end.atZone(ZoneId.systemDefault()).toInstant()));
        return ResultUtils.success(couponDalMapper.getTotalEveryDay(condition));
    }

    @Override
    public Result overDueCoupon() {
        couponDalMapper.updateOverDueCoupon();
        return ResultUtils.success();
    }
    @Override
    public Result unfreezeCoupon() {
        couponDalMapper.unfreezeCoupon();
        return ResultUtils.success();
    }

    /**
     * Builds the entity to insert by copying every matching property from the command. A date type
     * of 0 copies the fixed term again, and any other value copies the use window again. It then
     * assigns a new random coupon number and the creation time.
     */
    private AutoCoupon wrapToSave(MbrCouponSaveCommand command) {
        AutoCoupon coupon = new AutoCoupon();
        BeanUtils.copyProperties(command, coupon);
        if (command.getDateType() == 0) {
            coupon.setFixedTerm(command.getFixedTerm());
        } else {
            coupon.setUseTimeBegin(command.getUseTimeBegin());
            coupon.setUseTimeEnd(command.getUseTimeEnd());
        }
        coupon.setCreateTime(new Date());
        coupon.setCouponNumber(MbrRandomUtils.generateMbrCouponNumber());
        return coupon;
    }

    /**
     * 判断当前是否在使用时间段内
     */
    private boolean useTime(String useTimeHour) {
        // The value is a comma-separated list of "HH:mm-HH:mm" ranges on today's date, compared to
        // the minute. With "09:00-12:00,14:00-18:00", 10:30 passes and 13:00 fails. Now must fall
        // strictly between the bounds, and a blank value allows any time.
        try {
            if (StringUtils.isNotBlank(useTimeHour)) {
                String[] useTimeHours = useTimeHour.split(",");
                boolean inTime = false;
                for (String timeHour : useTimeHours) {
                    String[] useTime = timeHour.split("-");
                    LocalDateTime start = LocalDateTime.now().withHour(Integer.parseInt(useTime[0].split(":")[0])).withMinute(Integer.parseInt(useTime[0].split(":")[1])).truncatedTo(ChronoUnit.MINUTES);
                    LocalDateTime end = LocalDateTime.now().withHour(Integer.parseInt(useTime[1].split(":")[0])).withMinute(Integer.parseInt(useTime[1].split(":")[1])).truncatedTo(ChronoUnit.MINUTES);
                    if (LocalDateTime.now().isBefore(end) &&
                            LocalDateTime.now().isAfter(start)) {
                        inTime = true;
                        break;
                    }
                }
                return inTime;
            }
        } catch (Exception e) {
            throw new BaseException("", "获取使用的时间段异常，" + e.getMessage());
        }
        return true;
    }

    /**
     * 判断今天是否在可使用的星期内
     */
    private boolean useWeek(String weekDays) {
        // The value is a comma-separated list of ISO weekday numbers, where 1 is Monday and 7 is
        // Sunday. With "1,3,5", Wednesday passes and Thursday fails. A blank value allows every
        // day, and a non-numeric entry becomes a BaseException.
        try {
            if (StringUtils.isNotBlank(weekDays)) {
                String[] weeks = weekDays.split(",");
                int nowWeek = LocalDateTime.now().get(ChronoField.DAY_OF_WEEK);
                boolean inTime = false;
                for (String week : weeks) {
                    if (Integer.parseInt(week) == nowWeek) {
                        inTime = true;
                        break;
                    }
                }
                return inTime;
            }
        } catch (Exception e) {
            throw new BaseException("", "获取使用的星期数异常，" + e.getMessage());
        }
        return true;
    }

}
