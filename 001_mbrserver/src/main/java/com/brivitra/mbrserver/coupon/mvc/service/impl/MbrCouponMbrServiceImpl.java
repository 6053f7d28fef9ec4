/*
 * Handles coupons held by members: counting them by status, fetching them by ids, claiming a
 * coupon, and deleting all of a member's coupons. A claim runs in one transaction. checkCoupon
 * validates the coupon and the member's claim count, a member coupon row is inserted, and then the
 * coupon's inventory is changed through a conditional update that carries the coupon's op number.
 * If that update touches no row, the transaction is marked rollback-only so the inserted row is
 * undone. Counting reads statusFilter as a bit set that containStatus tests.
 */
package com.brivitra.mbrserver.coupon.mvc.service.impl;

import com.brivitra.dream.common.enums.CouponMbrStatusEnum;
import com.brivitra.dream.common.enums.IsDeletedEnum;
import com.brivitra.mbrserver.api.common.util.MbrRandomUtils;
import com.brivitra.mbrserver.api.coupon.mvc.service.MbrCouponMbrService;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.MbrHasCouponSaveCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponMbrCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponMbrDTO;
import com.brivitra.mbrserver.coupon.mvc.dal.mapper.CouponDalMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMbrMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbrExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrCouponMbrServiceImpl implements MbrCouponMbrService {

    @Autowired
    private AutoCouponMbrMapper autoCouponMbrMapper;

    @Autowired
    private AutoCouponMapper autoCouponMapper;

    /**
     * This custom mapper is used here only for the conditional inventory update that save depends
     * on.
     */
    @Autowired
    private CouponDalMapper couponDalMapper;


    @Override
    public Result<Long> count(@RequestBody MbrCouponMbrCondition condition) {
        AutoCouponMbrExample example = new AutoCouponMbrExample();
        if (condition != null) {
            // statusFilter is a bit set: 1 selects unused (plus frozen when a member is given), 2
            // selects used, 4 selects overdue, and null or 15 means every status. Each selected
            // bit adds its own OR clause, so filter 5 adds the unused/frozen clause and the
            // overdue clause. No clause is added for a null condition, for the all-status branch
            // without a member id, or for a filter with none of these bits (such as 8). The count
            // then covers every row.
            if (condition.getStatusFilter() == null || condition.getStatusFilter() == 15) {
                if (condition.getMemberId() != null) {
                    example.or().andMemberIdEqualTo(condition.getMemberId()).andMerchantIdEqualTo(condition.getMerchantId());
                }
            } else {
                if (containStatus(condition.getStatusFilter(), 1)) {
                    if (condition.getMemberId() != null) {
                        List<Integer> status = new ArrayList<>();
                        status.add(CouponMbrStatusEnum.NO_USED.value);
                        status.add(CouponMbrStatusEnum.FREEZE.value);
                        example.or().andMemberIdEqualTo(condition.getMemberId())
                                .andMerchantIdEqualTo(condition.getMerchantId())
                                .andStatusIn(status);
                    } else {
                        example.or().andStatusEqualTo(CouponMbrStatusEnum.NO_USED.value);
                    }
                }

                if (containStatus(condition.getStatusFilter(), 2)) {

                    if (condition.getMemberId() != null) {
                        example.or().andMemberIdEqualTo(condition.getMemberId())
                                .andMerchantIdEqualTo(condition.getMerchantId())
                                .andStatusEqualTo(CouponMbrStatusEnum.USED.value);
                    } else {
                        example.or().andStatusEqualTo(CouponMbrStatusEnum.USED.value);
                    }
                }

                if (containStatus(condition.getStatusFilter(), 4)) {

                    if (condition.getMemberId() != null) {
                        example.or().andMemberIdEqualTo(condition.getMemberId())
                                .andMerchantIdEqualTo(condition.getMerchantId())
                                .andStatusEqualTo(CouponMbrStatusEnum.OVERDUE.value);
                    } else {
                        example.or().andStatusEqualTo(CouponMbrStatusEnum.OVERDUE.value);
                    }
                }

            }

        }

        return ResultUtils.success(autoCouponMbrMapper.countByExample(example));
    }
    /**
     * 根据多个卡券id查询卡券
     * @param ids
     * @return
     */
    @Override
    public Result<List<MbrCouponMbrDTO>> getByIds(@RequestBody List<Long> ids) {
        AutoCouponMbrExample example = new AutoCouponMbrExample();
        example.or().andIdIn(ids);
        List<AutoCouponMbr> autoCouponMbrs = autoCouponMbrMapper.selectByExample(example);
        if (autoCouponMbrs !=null && autoCouponMbrs.size()>0){
            List<MbrCouponMbrDTO> mbrCouponMbrDTOS = new ArrayList<>();
            autoCouponMbrs.forEach(autoCouponMbr -> {
                    MbrCouponMbrDTO mbrCouponMbrDTO = new MbrCouponMbrDTO();
                    BeanUtils.copyProperties(autoCouponMbr,mbrCouponMbrDTO);
                    mbrCouponMbrDTOS.add(mbrCouponMbrDTO);
            });
            return ResultUtils.success(mbrCouponMbrDTOS);
        }
        // An empty list, not null, is returned when no row matches.
        return ResultUtils.success(new ArrayList<MbrCouponMbrDTO>());
    }


    /**
     * 会员领取卡券
     *
     * @param command command
     * @return ResultUtils.success() 或校验失败的错误结果
     */
    @Override
    @Transactional
    public Result save(@RequestBody MbrHasCouponSaveCommand command) {
        Result checkResult = checkCoupon(command);
        if (!checkResult.isSuccess()) {
            return checkResult;
        }
        AutoCouponMbr couponMbr = new AutoCouponMbr();
        couponMbr.setCode(MbrRandomUtils.generateMbrCouponVerifyCode());
        couponMbr.setMemberId(command.getMemberId());
        couponMbr.setMerchantId(command.getMerchantId());
        couponMbr.setCouponId(command.getCouponId());
        couponMbr.setStatus(CouponMbrStatusEnum.NO_USED.value);
        couponMbr.setGetTime(new Date());
        couponMbr.setCreateTime(new Date());
        // The row is inserted before the inventory changes, so a failed conditional update can
        // undo it through the rollback below.
        autoCouponMbrMapper.insert(couponMbr);
        //修改卡券的opnum和availableInventory（opnum 为校验时事务内读到的值，期间被他人领取则不更新，领取回滚）
        AutoCoupon autoCoupon = autoCouponMapper.selectByPrimaryKey(command.getCouponId());
        // A null op number is passed as 0. A result of zero or fewer updated rows means the
        // conditional update did not apply.
        if (couponDalMapper.updateCouponInventory(autoCoupon.getId(), 1, autoCoupon.getOpNum() == null ? 0 : autoCoupon.getOpNum()) <= 0) {
            // The method returns an error result instead of throwing. Without the rollback-only
            // mark, the @Transactional boundary would commit the member coupon row inserted above.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultUtils.error("", "领取失败，请重试");
        }

        return ResultUtils.success();
    }

    /**
     * 根据会员id删除优惠卷
     *
     * @param memberId 会员id
     */
    @Override
    public void delete(@PathVariable("memberId") Long memberId) {
        // Every coupon record of the member is removed, whatever its status or merchant, one row
        // at a time by primary key.
        AutoCouponMbrExample example = new AutoCouponMbrExample();
        example.createCriteria().andMemberIdEqualTo(memberId);
        List<AutoCouponMbr> couponMbrs = autoCouponMbrMapper.selectByExample(example);
        for (AutoCouponMbr couponMbr : couponMbrs) {
            autoCouponMbrMapper.deleteByPrimaryKey(couponMbr.getId());
        }
    }


    /**
     * The checks run in order and the first failure is returned: the coupon exists, now lies
     * within the activity window, inventory is above zero, the coupon is not deleted, and the
     * member's claim count is under the limit. The window is checked only when both its start and
     * its end are set.
     */
    private Result checkCoupon(MbrHasCouponSaveCommand command) {
        AutoCoupon coupon = autoCouponMapper.selectByPrimaryKey(command.getCouponId());
        if (coupon == null) {
            return ResultUtils.error("", "不存在卡券");
        }
        if (coupon.getActTimeStart() != null && coupon.getActTimeEnd() != null) {
            if (coupon.getActTimeStart().after(new Date()) || coupon.getActTimeEnd().before(new Date())) {
                return ResultUtils.error("", "活动未开始或者已结束");
            }
        }
        if (coupon.getAvailInventory() <= 0) {
            return ResultUtils.error("", "卡券已被领取完");
        }
        if (coupon.getDelFlag() == IsDeletedEnum.YES.value) {
            return ResultUtils.error("", "商家已经删除该卡券");
        }
        AutoCouponMbrExample example = new AutoCouponMbrExample();
        example.createCriteria().andMemberIdEqualTo(command.getMemberId())
                .andCouponIdEqualTo(command.getCouponId())
                .andMerchantIdEqualTo(command.getMerchantId());
        List<AutoCouponMbr> couponMbrs = autoCouponMbrMapper.selectByExample(example);
        // Every earlier record of this member for this coupon and merchant counts, whatever its
        // status. With a get limit of 2 and two existing records, 2 >= 2 rejects the claim.
        if (couponMbrs.size() >= coupon.getGetLimit()) {
            return ResultUtils.error("", "会员领取上限，不允许领取");
        }
        return ResultUtils.success();
    }

    private boolean containStatus(int statusFilter, int status) {
        // The result is true only when all bits of status are set in statusFilter. For filter 6
        // (binary 110), status 2 gives 6 & 2 = 2, so true, while status 1 gives 0, so false.
        if ((statusFilter & status) == status) {
            return true;
        }
        return false;
    }
}
