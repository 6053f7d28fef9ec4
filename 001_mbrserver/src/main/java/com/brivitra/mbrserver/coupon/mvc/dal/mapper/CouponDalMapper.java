package com.brivitra.mbrserver.coupon.mvc.dal.mapper;

import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindCouponGetCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponCountCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponListCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrHasCouponCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.AnalysisCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponMarketingCountDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.FindCouponGetDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrHasCouponDTO;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CouponDalMapper extends AutoCouponMapper {

    /**
     * 查询优惠券列表
     * @param mbrCouponCondition
     * @return
     */
    List<MbrCouponDTO> findCouponList(MbrCouponListCondition mbrCouponCondition);

    /**
     * 商户会员优惠券列表
     * @param mbrHasCouponCondition
     * @return
     */
    List<MbrHasCouponDTO> findMbrHasCouponListByStatus(MbrHasCouponCondition mbrHasCouponCondition);

    /**
     * 优惠券页面统计
     * @param mbrCouponConditionCount
     * @return
     */
    CouponMarketingCountDTO findCouponCount(@Param("condition") MbrCouponCountCondition mbrCouponConditionCount);

    /**
     * 优惠券统计---新增会员
     * @param condition
     * @return
     */
    AnalysisCouponDTO newMember(MbrCouponCountCondition condition);

    /**
     * 优惠券统计---回头客数
     * @param condition
     * @return
     */
    AnalysisCouponDTO returnMember(MbrCouponCountCondition condition);

    /**
     * 优惠券统计---活动成果/整体营销效果
     * @param days
     * @return
     */
    Integer activityResult(@Param("days") Integer days, @Param("couponNumber")String couponNumber, @Param("merchantId")Long merchantId);

    /**
     * 优惠券统计---总体评估/总体概况
     * @param findCouponGetCondition
     * @return
     */
    List<FindCouponGetDTO> getTotalEveryDay(FindCouponGetCondition findCouponGetCondition);

    /**
     * 更新优惠券主表商品已兑换数量
     * @param couponId
     * @param num
     * @param opNum
     * @return 更新行数（opNum 已变或库存不足时为 0）
     */
    int updateCouponInventory(@Param("couponId") Long couponId, @Param("num") Integer num,@Param("opNum") Integer opNum);

    /**
     * 核销时冻结会员优惠券：仅当状态仍为 status 时更新
     * @param id 会员优惠券id
     * @param status 读取时的状态
     * @return 更新行数
     */
    int freezeCouponMbr(@Param("id") Long id, @Param("status") Integer status);

    /**
     * 更新过期优惠券状态
     */
    void updateOverDueCoupon();

    /**
     * 更新库存与使用数量以及状态
     */
    void unfreezeCoupon();
}
