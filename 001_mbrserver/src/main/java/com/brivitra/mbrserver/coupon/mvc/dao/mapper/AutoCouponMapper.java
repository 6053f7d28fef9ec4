/*
 * Declares the MyBatis statements for coupon rows, keyed by primary key or filtered by an example
 * criteria object. CouponDalMapper extends this interface, so its custom coupon queries and these
 * generic ones are reached through one mapper.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.mapper;

import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoCouponMapper {
    long countByExample(AutoCouponExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoCoupon record);

    int insertSelective(AutoCoupon record);

    List<AutoCoupon> selectByExample(AutoCouponExample example);

    AutoCoupon selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoCoupon record, @Param("example") AutoCouponExample example);

    int updateByExample(@Param("record") AutoCoupon record, @Param("example") AutoCouponExample example);

    int updateByPrimaryKeySelective(AutoCoupon record);

    int updateByPrimaryKey(AutoCoupon record);
}
