/*
 * Builds the member service's Redis keys, each starting with the fixed prefix mbr: followed by a
 * namespace and the caller's parts.
 */
package com.brivitra.mbrserver.api.common;

/**
 * 会员服务的redis key
 */
public class MbrRedisConst {

    private static final String PREFIX = "mbr:";

    public static String key(String key) {
        return PREFIX + "key:" + key;
    }

    /**
     * 分布式锁
     */
    public static String lockKey(String key) {
        // For example, lockKey("order-5") gives mbr:lock:order-5.
        return PREFIX + "lock:" + key;
    }

    /**
     * 会员登录token
     */
    public static String userKey(Long merchantId, String mobileMd5) {
        // Parts are joined with colons, so merchant 3 and hash ab give mbr:user:3:ab; a null
        // merchantId becomes the text null.
        return PREFIX + "user:" + merchantId + ":" + mobileMd5;
    }

    /**
     * 短信登录验证码
     */
    public static String loginCode(String mobile) {
        return PREFIX + "login-code:" + mobile;
    }

    /**
     * 会员导入进度
     */
    public static String mbrImport(Long mbrImportId) {
        return PREFIX + "import:" + mbrImportId;
    }
}
