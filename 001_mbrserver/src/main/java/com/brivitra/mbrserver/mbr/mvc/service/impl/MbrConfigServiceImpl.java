/*
 * Stores and reads a merchant's member settings as key/value rows, one row per key per merchant.
 * save inserts a new row for every entry of the command's map. update loads the merchant's
 * existing rows once, then overwrites the keys that match and inserts the ones that are missing.
 * find loads all rows and folds them into one DTO through wrap, then looks up a coupon by the
 * stored gift coupon number to fill in that coupon's name.
 */
package com.brivitra.mbrserver.mbr.mvc.service.impl;

import com.brivitra.dream.common.enums.MbrConfigEnum;
import com.brivitra.mbrserver.api.mbr.mvc.service.MbrConfigService;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.CreateMbrConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.command.ModifyMbrConfigCommand;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.MbrConfigDTO;
import com.brivitra.mbrserver.coupon.mvc.dao.mapper.AutoCouponMapper;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCoupon;
import com.brivitra.mbrserver.coupon.mvc.dao.model.AutoCouponExample;
import com.brivitra.mbrserver.mbr.mvc.dao.mapper.AutoMbrConfigMapper;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfig;
import com.brivitra.mbrserver.mbr.mvc.dao.model.AutoMbrConfigExample;
import com.brivitra.microservice.common.Result;
import com.brivitra.microservice.common.ResultUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MbrConfigServiceImpl implements MbrConfigService {
    @Autowired
    private AutoMbrConfigMapper autoMbrConfigMapper;
    @Autowired
    private AutoCouponMapper autoCouponMapper;

    /**
     * Inserts each map entry as a new row without reading the merchant's existing rows first;
     * merging with keys already stored is done by update.
     */
    public void save(@RequestBody CreateMbrConfigCommand createMbrConfigCommand) {
        for (Map.Entry<String, String> mbrConfigMapEntry : createMbrConfigCommand.getMbrConfigMap().entrySet()) {
            AutoMbrConfig mbrConfig = new AutoMbrConfig();
            // Create and update times are both set to the moment of insertion.
            mbrConfig.setCreateTime(new Date());
            mbrConfig.setUpdateTime(new Date());
            mbrConfig.setKey(mbrConfigMapEntry.getKey());
            mbrConfig.setValue(mbrConfigMapEntry.getValue());
            mbrConfig.setMerchantId(createMbrConfigCommand.getMerchantId());
            autoMbrConfigMapper.insert(mbrConfig);
        }
    }

    /**
     * Upsert per key: each entry in the command's map either updates every stored row of this
     * merchant with the same key or, if none matched, becomes a new row. Stored keys that are
     * absent from the map keep their values.
     */
    public void update(@RequestBody ModifyMbrConfigCommand modifyMbrConfigCommand) {
        AutoMbrConfigExample example = new AutoMbrConfigExample();
        example.createCriteria().andMerchantIdEqualTo(modifyMbrConfigCommand.getMerchantId());
        List<AutoMbrConfig> configs = autoMbrConfigMapper.selectByExample(example);
        boolean updated = false;
        for (Map.Entry<String, String> modifyConfig : modifyMbrConfigCommand.getConfigMap().entrySet()) {
            // The flag is reset for each map entry, so a match for an earlier key does not
            // suppress the insert for a later one.
            updated = false;
            for (AutoMbrConfig config : configs) {
                // Exact, case-sensitive key match; if several stored rows share the key, each of
                // them is updated.
                if (config.getKey().equals(modifyConfig.getKey())) {
                    updated = true;
                    config.setUpdateTime(new Date());
                    config.setKey(modifyConfig.getKey());
                    config.setValue(modifyConfig.getValue());
                    autoMbrConfigMapper.updateByPrimaryKey(config);
                }
            }
            // Example: stored keys A and B with map {B: x, C: y} gives B's row the value x and a
            // new row for C, while A keeps its value.
            if (!updated) {
                AutoMbrConfig mbrConfig = new AutoMbrConfig();
                mbrConfig.setCreateTime(new Date());
                mbrConfig.setUpdateTime(new Date());
                mbrConfig.setKey(modifyConfig.getKey());
                mbrConfig.setValue(modifyConfig.getValue());
                mbrConfig.setMerchantId(modifyMbrConfigCommand.getMerchantId());
                autoMbrConfigMapper.insert(mbrConfig);
            }
        }
    }

    /**
     * Builds the merchant's settings DTO from all of its rows and, when a gift coupon number is
     * present, adds that coupon's name.
     */
    public Result<MbrConfigDTO> find(@PathVariable(value = "merchantId") Long merchantId) {
        AutoMbrConfigExample example = new AutoMbrConfigExample();
        example.createCriteria().andMerchantIdEqualTo(merchantId);
        List<AutoMbrConfig> configs = autoMbrConfigMapper.selectByExample(example);
        MbrConfigDTO dto = wrap(configs);
        // isNotBlank skips the coupon query when the number is null, empty or only whitespace.
        if(StringUtils.isNotBlank(dto.getGiftCouponNumber())) {
            AutoCouponExample couponExample = new AutoCouponExample();
            couponExample.createCriteria().andCouponNumberEqualTo(dto.getGiftCouponNumber());
            List<AutoCoupon> autoCoupons = autoCouponMapper.selectByExample(couponExample);
            // If several coupons share the number, the first returned row supplies the name; if
            // none matches, the name stays unset.
            if(autoCoupons.size() > 0) {
                dto.setGiftCouponName(autoCoupons.get(0).getName());
            }
        }
        return ResultUtils.success(dto);
    }

    /**
     * Copies each row onto the DTO field chosen by its key. A key that resolves to an enum
     * constant not listed here falls to default and is dropped. If two rows resolve to the same
     * constant, the later row in the list wins because each setter overwrites the earlier value.
     */
    private MbrConfigDTO wrap(List<AutoMbrConfig> configs) {
        MbrConfigDTO mbrConfigDTO = new MbrConfigDTO();
        for (AutoMbrConfig config : configs) {
            switch (MbrConfigEnum.getFromDBName(config.getKey())) {
                case GIFT_SCORE:
                    mbrConfigDTO.setGiftScore(config.getValue());
                    break;
                case GAS_LOGO:
                    mbrConfigDTO.setGasLogo(config.getValue());
                    break;
                case GAS_AUTO_WORK:
                    mbrConfigDTO.setGasAutoWork(config.getValue());
                    break;
                case CONTACT_NUMBER:
                    mbrConfigDTO.setContactNumber(config.getValue());
                    break;
                case CARD_USE_NOTICE:
                    mbrConfigDTO.setCardUseNotice(config.getValue());
                    break;
                case CARD_COVER_CHOICE:
                    mbrConfigDTO.setCardCoverChoice(config.getValue());
                    break;
                case GIFT_COUPON_NUMBER:
                    mbrConfigDTO.setGiftCouponNumber(config.getValue());
                    break;
                case CARD_PRIVILEGE_EXPLAIN:
                    mbrConfigDTO.setCardPrivilegeExplain(config.getValue());
                    break;
                case CARD_COVER_TYPE:
                    mbrConfigDTO.setCardCoverType(config.getValue());
                    break;
                default:
                    break;
            }
        }
        return mbrConfigDTO;
    }
}
