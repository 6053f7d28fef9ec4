package com.brivitra.mbrserver.api.coupon.mvc.service;

import com.brivitra.mbrserver.api.coupon.mvc.service.condition.CouponHasSkuCondition;
import com.brivitra.microservice.common.Result;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 优惠券和商品SKU的中间表
 *
 */
@RequestMapping("/coupon-srv-sku")
public interface CouponHasSkuService {

	/**
	 * 保存优惠券和商品的关联关系
	 *
	 * @param couponHasSkuCondition 优惠券和商品的关联关系
	 */
	@PostMapping("/save")
	void save(@RequestBody CouponHasSkuCondition couponHasSkuCondition);

	/**
	 * 更新优惠券和商品的关联关系
	 *
	 * @param couponHasSkuCondition 优惠券和商品的关联关系
	 */
	@PostMapping("/update")
	void update(@RequestBody CouponHasSkuCondition couponHasSkuCondition);

	/**
	 * 根据SKU的ID删除优惠券-SKU表数据
	 *
	 * @param skuIds SKU的ID列表
	 */
	@PostMapping("/del-by-skuids")
	Result<Boolean> delBySkuIds(@RequestBody List<Long> skuIds);

	/**
	 * 根据商家id,优惠券id和sku id查询是否存在
	 * @param couponHasSkuCondition 优惠券和商品的关联关系
	 * @return Boolean true:有效的sku，false：无效的sku
	 */
	@GetMapping("/get-coupon-sku")
	Boolean getCouponSku(@RequestBody CouponHasSkuCondition couponHasSkuCondition);
}
