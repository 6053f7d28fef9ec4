package com.brivitra.mbrserver.api.coupon.mvc.service;

import com.brivitra.mbrserver.api.coupon.mvc.service.command.CheckCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.GetCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindMbrAvailableCouponCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponMbrCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.ReceivedCouponCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CheckCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponDetailWithMbrDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponReceivedDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponMbrDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.ReceiveCouponResultDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员优惠券
 */
@RequestMapping("/mbr-srv/coupon")
public interface CouponMbrService {

    /**
     * 校验优惠券
     *
     * @param checkCouponCommand 校验优惠券请求参数
     * @return 校验结果
     */
    @PostMapping("/check")
    CheckCouponDTO verifyCoupon(@RequestBody CheckCouponCommand checkCouponCommand);

    /**
     * 查找会员已领取优惠券
     *
     * @param receivedCouponCondition 已领取优惠券查询条件
     * @return 已领取的优惠券列表
     */
    @GetMapping("/query-mbr-received-coupon")
    List<CouponReceivedDTO> queryMbrOwnedCouponList(@RequestBody ReceivedCouponCondition receivedCouponCondition);

    /**
     * 获取会员已领取的优惠券的详细信息
     *
     * @param memberId         会员id
     * @param receivedCouponId 领取的优惠券id
     * @return 已领取优惠卷的信息
     */
    @RequestMapping("/get-coupon-received-detail")
    CouponDetailWithMbrDTO getCouponReceivedDetail(@RequestParam("mbrId") Long memberId, @RequestParam("receivedCouponId") Long receivedCouponId);


    /**
     * 查找可用的优惠券
     *
     * @param findMbrAvailableCouponCondition 查找可用的请求参数
     * @return 可用的优惠券列表
     */
    @GetMapping("/find/coupon/available")
    List<CouponReceivedDTO> findMbrAvailableCoupons(@RequestBody FindMbrAvailableCouponCondition findMbrAvailableCouponCondition);


    /**
     * 查询会员在当前优惠券活动中，拥有的可使用优惠券数量（有效且未被使用的）
     *
     * @param mbrId 会员ID
     * @param actId 优惠券ID
     * @return 会员在当前优惠券活动中，拥有的可使用优惠券数量（有效且未被使用的）
     */
    @RequestMapping("/count/mbr-has-coupon-by-actid")
    Long countMbrHasCouponByActId(@RequestParam("mbrId") Long mbrId, @RequestParam("actId") Long actId);

    /**
     * 根据条件查询会员优惠券数量
     */
    @GetMapping("/count")
    Long count(@RequestBody MbrCouponMbrCondition mbrCouponMbrCondition);
    /**
     * 根据ID列表获取优惠券会员关联信息
     */
    @RequestMapping("/get-by-ids")
    Result<List<MbrCouponMbrDTO>> getByIds(@RequestBody List<Long> ids);

    /**
     * 会员注销后，删除优惠券会员关联表中的数据
     * @param memberId 会员id
     */
    @PostMapping("/delete/{memberId}")
    void delete(@PathVariable("memberId") Long memberId);


    /**
     * 批量解锁优惠券
     *
     * @param ids 优惠券会员关联id列表
     */
    @PostMapping("/batch/unlock")
     void batchUnlock(@RequestBody List<Long> ids);


    /**
     * 查看优惠券领券记录详情
     *
     * @param mbrCouponId 领券id
     * @return 领券记录详情
     */
    @GetMapping("/get/{mbrCouponId}")
     MbrCouponDTO get(@PathVariable("mbrCouponId") Long mbrCouponId);

    /**
     * 领取优惠券
     *
     * @param couponCommand 领取优惠券条件
     * @return 标准的返回结果，返回成功与否以及领取成功与否
     */
    @PostMapping("/get-coupon")
    ReceiveCouponResultDTO getCoupon(@RequestBody GetCouponCommand couponCommand);

}
