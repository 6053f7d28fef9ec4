/*
 * MyBatis mapper for member cards that inherits every AutoMbrCardMapper CRUD method and adds a
 * balance write plus two DTO queries.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardBalanceDTO;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrCardDTO;
import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrCardAmountCAS;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrCardDalMapper extends AutoMbrCardMapper{

    /**
     * The whole MbrCardAmountCAS goes in as one parameter object, so the mapped statement reads
     * its properties by name; addOrSubtract stays subtract unless the caller sets it.
     */
    int casBalance(MbrCardAmountCAS mbrCardAmountCAS);

    List<MbrCardDTO> findMbrCardsBySpec(@Param("merchantId") Long merchantId,
                                        @Param("cardSpecId") Long cardSpecId,
                                        @Param("memberId") Long memberId);

    List<MbrCardBalanceDTO> findMbrCardBalanceByMemberIdList(@Param("memberIds") List<Long> memberIds);

}
