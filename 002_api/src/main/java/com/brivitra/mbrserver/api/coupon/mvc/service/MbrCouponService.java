/*
 * Declares the HTTP contract, under the /mbr-srv/coupon base path, for managing member coupons. It
 * covers saving and modifying coupons and their attached details, paged and id-based lookups,
 * coupon checks, and marketing counts and analysis. It also has two argument-free endpoints that a
 * system timer calls to expire or unfreeze coupons. Every other method takes its input as a single
 * JSON request body, and every method except update and copyCoupon wraps its output in Result.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service;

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
import com.brivitra.microservice.common.PageResponse;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 会员优惠劵
 *
 */

@RequestMapping("/mbr-srv/coupon")
public interface MbrCouponService {

    /**
     * 优惠劵保存
     * @param command
     * @return
     */
    @PostMapping("/save/coupon")
    Result<MbrCouponDTO> save(@RequestBody MbrCouponSaveCommand command);

    /**
     * 优惠劵分页列表查询
     * @param condition
     * @return
     */
    @GetMapping("/find/coupon/list")
    Result<PageResponse<MbrCouponDTO>> findCouponList(@RequestBody MbrCouponListCondition condition);

    /**
     * Mapped without an HTTP method restriction, so any verb reaches it. The body is a bare JSON
     * array of coupon ids.
     */
    @RequestMapping("/find-by-ids")
    Result<List<MbrCouponDTO>> findByIds(@RequestBody List<Long> ids);

    /**
     * 修改优惠劵滴状态
     * @param command
     */
    @PostMapping("/modify/coupon")
    void update(@RequestBody ModifyMbrCouponCommand command);

    /**
     * The coupon id travels as the raw request body rather than as a path variable, so the body is
     * a bare JSON number. Nothing is returned to the caller.
     */
    @PostMapping("/copy/coupon")
    void copyCoupon(@RequestBody Long id);

    /**
     * Returns one coupon wrapped in Result, selected by the fields of the condition carried in the
     * body.
     */
    @GetMapping("/find/detail")
    Result<MbrCouponDTO> getDetail(@RequestBody MbrCouponDetailCondition condition);

    /**
     * 人群定向优惠券查询
     * @param condition
     * @return
     */
    @GetMapping("/query/coupon/mbr")
    Result<PageResponse<MbrHasCouponDTO>> queryCouponMbr(@RequestBody MbrHasCouponCondition condition);

    /**
     * Takes a check command in the body and reports the outcome as a CheckCouponDTO inside Result.
     */
    @PostMapping("/check/coupon")
    Result<CheckCouponDTO> checkCoupon(@RequestBody CheckCouponCommand command);


    /**
     * 修改优惠劵添加商品
     * @param command
     * @return
     */
    @PostMapping("/modify/detail")
    Result<MbrCouponDTO> modifyDetail(@RequestBody ModifyCouponDetailCommand command);


    /**
     * Shares its condition type with analysis below. The two routes differ in the path and in the
     * DTO they return.
     */
    @GetMapping("/count")
    Result<CouponMarketingCountDTO> countMarketing(@RequestBody MbrCouponCountCondition condition);

    @GetMapping("/analysis")
    Result<AnalysisCouponDTO> analysis(@RequestBody MbrCouponCountCondition condition);

    /**
     * Returns a plain list inside Result with no PageResponse paging wrapper, unlike
     * findCouponList.
     */
    @GetMapping("/find-every")
    Result<List<FindCouponGetDTO>> findCouponGetDTO(@RequestBody FindCouponGetCondition condition);

    /**
     * 系统定时器使已经过期的优惠券失效
     * @return
     */
    @PostMapping("/overdue-coupon")
    Result overDueCoupon();

    /**
     * 系统定时器使领取达到生效时间的优惠券解冻
     * @return
     */
    @PostMapping("/unfreeze-coupon")
    Result unfreezeCoupon();
}
