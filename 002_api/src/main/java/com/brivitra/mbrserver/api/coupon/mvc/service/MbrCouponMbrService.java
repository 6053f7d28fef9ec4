/*
 * Declares the HTTP contract for the relation between members and their coupons, under the
 * /coupon-srv-mbr base path. It counts and looks up relations, saves a relation from a command,
 * and removes relations by member id.
 */
package com.brivitra.mbrserver.api.coupon.mvc.service;

import com.brivitra.mbrserver.api.coupon.mvc.service.command.MbrHasCouponSaveCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.MbrCouponMbrCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponMbrDTO;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 会员与会员优惠券关系
 *
 */

@RequestMapping("/coupon-srv-mbr")
public interface MbrCouponMbrService {

    /**
     * 统计数量
     * @param condition
     * @return
     */
    @GetMapping("/count")
    Result<Long> count(@RequestBody MbrCouponMbrCondition condition);

    /**
     * With no method attribute this mapping accepts any HTTP verb. The ids arrive as a bare JSON
     * array in the request body, and the matching relations come back as a list inside Result.
     */
    @RequestMapping("/get-by-ids")
    Result<List<MbrCouponMbrDTO>> getByIds(@RequestBody List<Long> ids);

    /**
     * 会员与优惠卷关系保存
     * @param command
     */
    @PostMapping("/save")
    Result save(@RequestBody MbrHasCouponSaveCommand command);

    /**
     * 删除
     * @param memberId 会员卡Id
     */
    @PostMapping("/delete/{memberId}")
    void delete(@PathVariable("memberId") Long memberId);
}
