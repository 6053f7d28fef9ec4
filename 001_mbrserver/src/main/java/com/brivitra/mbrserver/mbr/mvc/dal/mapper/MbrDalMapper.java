/*
 * Member mapper that extends the AutoMbrMapper CRUD methods with merchant-scoped counts and two
 * conditional score writes.
 */
package com.brivitra.mbrserver.mbr.mvc.dal.mapper;

import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrScoreCAS;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbr;

public interface MbrDalMapper extends AutoMbrMapper {

    //统计昨天会员数量
    Integer countYesterdayMbrCount(Long merchantId);

    Integer mbrTotalCount(Long merchantId);

    /**
     * Score change driven by MbrScoreCAS; addOrSubtract defaults to subtract, so callers that add
     * points must set it explicitly.
     */
    int casScore(MbrScoreCAS mbrScoreCAS);

    //乐观锁写入手动修改后的可用积分与历史积分（opNum 为读取时的值）
    int casHandScore(AutoMbr autoMbr);
}
