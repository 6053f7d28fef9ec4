package com.brivitra.mbrserver.api.mbr.mvc.service.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Objects;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MbrPayCodeDTO {

    /**
     * 会员id
     */
    private Long mbrId;

    /**
     * 二维码
     */
    private String code;

    /**
     * 失效时间（秒）
     */
    private Integer validSeconds;

    /**
     * 校验二维码
     * <p>
     * 当会员id与本对象的会员id一致且二维码与本对象的二维码一致时,返回true
     * </p>
     *
     * @param mbrId 会员id
     * @param code  二维码
     * @return boolean 会员id与二维码都匹配
     */
    public boolean check(Long mbrId, String code) {
        // Null or empty arguments are rejected first, so a stored null id or code can never match.
        if (mbrId == null || code == null || code.length() < 1) {
            return false;
        }
        // Objects.equals compares by value, so Long ids match correctly even outside the small
        // cached range.
        return Objects.equals(mbrId, this.mbrId) && Objects.equals(code, this.code);
    }
}
