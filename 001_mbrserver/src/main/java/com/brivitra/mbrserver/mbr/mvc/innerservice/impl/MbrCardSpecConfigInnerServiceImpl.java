/*
 * Reads the card spec configuration rows of one merchant for one card spec with a single query
 * through the generated example mapper.
 */
package com.brivitra.mbrserver.mbr.mvc.innerservice.impl;

import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrCardSpecConfigMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrCardSpecConfigExample;
import com.brivitra.mbrserver.mbr.mvc.innerservice.MbrCardSpecConfigInnerService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MbrCardSpecConfigInnerServiceImpl implements MbrCardSpecConfigInnerService {

    private static final Logger log = LoggerFactory.getLogger(MbrCardSpecConfigInnerServiceImpl.class);

    @Autowired
    private AutoMbrCardSpecConfigMapper autoMbrCardSpecConfigMapper;

    /**
     * Both conditions sit in the one criteria group made by or(), and since no other group exists,
     * merchant and spec must match together. The query may return several rows or none.
     */
    @Override
    public List<AutoMbrCardSpecConfig> get(Long merchantId, Long cardSpecId) {

        AutoMbrCardSpecConfigExample example = new AutoMbrCardSpecConfigExample();
        example.or().andMerchantIdEqualTo(merchantId).andCardSpecIdEqualTo(cardSpecId);
        return autoMbrCardSpecConfigMapper.selectByExample(example);
    }
}
