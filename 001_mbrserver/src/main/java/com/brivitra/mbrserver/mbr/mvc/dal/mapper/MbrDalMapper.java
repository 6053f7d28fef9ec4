package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrScoreCAS;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;

public interface MbrDalMapper extends AutoMbrMapper {

    //统计昨天会员数量
    Integer countYesterdayMbrCount(Long merchantId);

    Integer mbrTotalCount(Long merchantId);

    int casScore(MbrScoreCAS mbrScoreCAS);
}
