package com.brivitra.mbrserver.api.coupon.mvc.service;

import com.brivitra.mbrserver.api.coupon.mvc.service.command.CreateCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.EditCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.MakeCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.command.ReceivedCouponCommand;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindCouponCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.FindCouponGetCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.QueryCouponReceiveCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.condition.QueryCouponWriteOffCondition;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponBaseDetailDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponBriefDTO2;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponConfigDetailDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponDetailDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponNameDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponReciveDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.CouponWriteOffDTO;
import com.brivitra.mbrserver.api.coupon.mvc.service.dto.MbrCouponBaseDTO;
import com.brivitra.microservice.common.PageResponse;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 优惠券
 *
 */
@RequestMapping("/mbr-srv/new-coupon")
public interface CouponService {

	/**
	 * 优惠券搜索查找
	 *
	 * @param couponCondition 优惠券搜索条件
	 * @return 优惠券信息
	 */
	@PostMapping("/find-list")
	PageResponse<CouponDTO> findList(@RequestBody FindCouponCondition couponCondition);

	/**
	 * 根据id列表查找所有的优惠券实体
	 *
	 * @param couponIds 优惠券idList
	 */
	@PostMapping("/find-all-list")
	List<CouponDTO> findAllList(@RequestBody List<Long> couponIds);

	/**
	 * 优惠券列表查找(优惠券id和优惠券名称)
	 *
	 * @param findCouponCondition 优惠券条件
	 * @return 优惠券列表(优惠券id和优惠券名称)
	 */
	@PostMapping("/find-name-list")
	List<CouponNameDTO> findNameList(@RequestBody FindCouponCondition findCouponCondition);

	/**
	 * 优惠券详情查看
	 *
	 * @param couponId 优惠券Id
	 * @return 优惠券详情
	 */
	@PostMapping("/get-detail/{id}")
	CouponDetailDTO getDetail(@PathVariable("id") Long couponId);

	/**
	 * 通过优惠券编号查看优惠券详情
	 *
	 * @param couponNumber 优惠券编号
	 * @return 优惠券详情
	 */
	@PostMapping("/get-detail-with-number/{couponNumber}")
	CouponDetailDTO getDetailWithNumber(@PathVariable("couponNumber") String couponNumber);

	/**
	 * 优惠券的关键信息
	 *
	 * @param couponIds 优惠券id列表
	 * @return 优惠券的关键信息
	 */
	@GetMapping("/get-brief")
	List<CouponBriefDTO2> queryBrief(@RequestBody List<Long> couponIds);

	/**
	 * 优惠券创建
	 *
	 * @param createCouponCommand 优惠券创建请求信息
	 */
	@PostMapping("/create")
	void create(@RequestBody CreateCouponCommand createCouponCommand);

	/**
	 * 优惠券编辑
	 *
	 * @param editCouponCommand 优惠券编辑请求信息
	 */
	@PostMapping("/edit")
	void edit(@RequestBody EditCouponCommand editCouponCommand);

	/**
	 * 使优惠券无效
	 *
	 * @param makeCouponCommand 使优惠券无效请求信息
	 */
	@PostMapping("/make-invalid")
	void makeInvalid(@RequestBody MakeCouponCommand makeCouponCommand);

	/**
	 * 删除优惠券
	 *
	 * @param makeCouponCommand 请求参数
	 */
	@PostMapping("/delete")
	void delete(@RequestBody MakeCouponCommand makeCouponCommand);


	/**
	 * 获取优惠券的领取条件
	 *
	 * @param findCouponGet 优惠券基本信息
	 * @return 优惠券的领取条件
	 */
	@GetMapping("/get-coupon-detail")
	CouponConfigDetailDTO getCouponDetail(@RequestBody FindCouponGetCondition findCouponGet);


	/**
	 * 获取多张优惠券的基本信息
	 *
	 * @param merchantId 商家ID
	 * @param couponIds  优惠券列表id
	 * @return 优惠券基本信息列表
	 */
	@GetMapping("/find-coupon-details")
	List<CouponBaseDetailDTO> findCouponDetails(@RequestParam("merchantId") Long merchantId,@RequestParam("couponIds") List<Long> couponIds);

	/**
	 * 获取已领取的优惠券的基本信息
	 *
	 * @param mbrId            会员id
	 * @param receivedCouponId 已领取的优惠券id
	 * @return 优惠券信息
	 */
	@GetMapping("/get-mbr-coupon-base-info")
	MbrCouponBaseDTO getMbrCouponBaseInfo(@RequestParam("mbrId") Long mbrId, @RequestParam("receivedCouponId") Long receivedCouponId);

	/**
	 * 会员领取优惠券
	 * @param receivedCouponCommand 领取优惠卷参数
	 */
	@PostMapping("/receive-coupon")
	void receiveCoupon(@RequestBody ReceivedCouponCommand receivedCouponCommand);

	/**
	 * 获取优惠券领取记录
	 *
	 * @param queryCouponReceiveCondition 优惠券领取记录查询条件
	 * @return 分页结果
	 */
	@PostMapping("/query-coupon-receive")
	PageResponse<CouponReciveDTO> queryCouponReceive(@RequestBody QueryCouponReceiveCondition queryCouponReceiveCondition);

	/**
	 * 获取优惠券核销记录
	 *
	 * @param queryCouponWriteOffCondition 核销记录查询条件
	 * @return 分页结果
	 */
	@PostMapping("/query-coupon-write-off")
	PageResponse<CouponWriteOffDTO> queryCouponWriteOff(@RequestBody QueryCouponWriteOffCondition queryCouponWriteOffCondition);
}
