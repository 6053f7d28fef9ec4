/*
 * Declares the MyBatis statements for member-coupon rows, by primary key or by example criteria.
 * MbrCouponInnerServiceImpl uses the example select to find rows by order id.
 * MbrCouponMbrInnerServiceImpl uses the key select and the selective key update.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.mapper;

import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbr;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponMbrExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoCouponMbrMapper {
    long countByExample(AutoCouponMbrExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoCouponMbr record);

    int insertSelective(AutoCouponMbr record);

    List<AutoCouponMbr> selectByExample(AutoCouponMbrExample example);

    AutoCouponMbr selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoCouponMbr record, @Param("example") AutoCouponMbrExample example);

    int updateByExample(@Param("record") AutoCouponMbr record, @Param("example") AutoCouponMbrExample example);

    int updateByPrimaryKeySelective(AutoCouponMbr record);

    int updateByPrimaryKey(AutoCouponMbr record);
}
