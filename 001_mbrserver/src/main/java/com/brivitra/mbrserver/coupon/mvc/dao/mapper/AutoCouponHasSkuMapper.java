/*
 * Declares the MyBatis statements for coupon-SKU link rows: count, select, update and delete,
 * either by an example criteria object or by primary key, plus two forms of insert. Each method
 * binds by name to a mapped statement.
 */
package com.brivitra.mbrserver.coupon.mvc.dao.mapper;

import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSku;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponHasSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AutoCouponHasSkuMapper {
    long countByExample(AutoCouponHasSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoCouponHasSku record);

    int insertSelective(AutoCouponHasSku record);

    List<AutoCouponHasSku> selectByExample(AutoCouponHasSkuExample example);

    AutoCouponHasSku selectByPrimaryKey(Long id);

    /**
     * The two arguments carry the names record and example so the mapped statement can reach the
     * new values and the filter separately.
     */
    int updateByExampleSelective(@Param("record") AutoCouponHasSku record, @Param("example") AutoCouponHasSkuExample example);

    int updateByExample(@Param("record") AutoCouponHasSku record, @Param("example") AutoCouponHasSkuExample example);

    int updateByPrimaryKeySelective(AutoCouponHasSku record);

    int updateByPrimaryKey(AutoCouponHasSku record);
}
