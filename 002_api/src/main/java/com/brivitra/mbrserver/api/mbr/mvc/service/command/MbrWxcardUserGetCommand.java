package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 绑定会员卡
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@ToString
public class MbrWxcardUserGetCommand {

    /**
     * 卡券ID
     */
    private String cardId;

    /**
     * 卡券Code码
     */
    private String userCardCode;

    /**
     * 商户自定义字段
     */
    private String outerStr;

    /**
     * 绑定用户微信用户Id
     */
    private String unionId;
}
