package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import com.brivitra.dream.common.enums.RegistoryMbrSourceEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 微信卡券激活回调类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class MbrWxcardActiveCallbackCommand {

    /**
     * 商户ID
     */
    private Long merchantId;

    /**
     * 自定义码
     */
    private String encryptCode;

    /**
     * 会员卡ID
     */
    private String cardId;

    /**
     * 用户openid
     */
    private String openid;

    /**
     * 激活ticket
     */
    private String acitvateTicket;


    /**
     * 注册会员渠道来源
     */
    private RegistoryMbrSourceEnum registoryMbrSource;

    /**
     * 开卡激活后，对应的核销门店ID
     */
    private String sourceId;
}
