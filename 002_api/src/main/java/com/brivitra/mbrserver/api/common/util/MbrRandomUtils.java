/*
 * Builds all-digit identifiers from a two-digit prefix, the current local time when wanted, and
 * random digits. Timestamped numbers join the prefix, a 12-digit yyMMddHHmmss stamp and a random
 * tail from generateNumbers. Verify and claim codes skip the stamp. Every random digit comes from
 * one shared SecureRandom.
 */
package com.brivitra.mbrserver.api.common.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.security.SecureRandom;

/**
 * 随机数生成工具类
 **/
public class MbrRandomUtils {

    /**
     * Inclusive bounds on the length that generateNumbers accepts.
     */
    static final int MIN_LIMIT = 1;
    static final int MAX_LIMIT = 100;

    public static final String MBR_ORDER_PREFIX = "88";
    public static final String MBR_REFUND_ORDER_PREFIX = "87";
    public static final String MBR_COUPON_NUMBER_PREFIX = "80";
    public static final String MBR_COUPON_VERIFY_CODE_PREFIX = "81";
    public static final String MBR_CLAIM_CODE_PREFIX = "82";

    /**
     * The stamp is always 12 digits wide, so the layout of each timestamped number is fixed.
     * LocalDateTime.now() reads the system default zone.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyMMddHHmmss");

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    private static final char[] NUMBER_CHARS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };

    /**
     * 生成纯数字字符串
     * @param length 长度，取值范围1到100
     * @return 纯数字字符串
     */
    public static final String generateNumbers(int length){
        // Zero, negative or over-100 lengths are rejected before any digit is drawn.
        if (length < MIN_LIMIT || length > MAX_LIMIT){
            throw new IllegalArgumentException("长度非法");
        }

        int range = NUMBER_CHARS.length;
        StringBuilder builder = new StringBuilder();
        while (length-- > 0){
            // nextInt(10) returns 0 to 9 with equal odds, so each pass appends one uniformly
            // chosen digit.
            builder.append(NUMBER_CHARS[SECURE_RANDOM.nextInt(range)]);

        }
        return builder.toString();
    }

    /**
     * 按照规则生成订单号
     * @return 订单号
     */
    public static final String generateMbrOrderNumber(){
        LocalDateTime localDateTime = LocalDateTime.now();
        String s = DATE_TIME_FORMATTER.format(localDateTime);
        // Example: prefix 88, then a 12-digit stamp, then 10 random digits, gives a 24-digit order
        // number.
        return MBR_ORDER_PREFIX + s + MbrRandomUtils.generateNumbers(10);
    }

    /**
     * 生成退款单号
     * @return 退款单号
     */
    public static final String generateMbrRefundOrderNumber(){
        LocalDateTime localDateTime = LocalDateTime.now();
        String s = DATE_TIME_FORMATTER.format(localDateTime);
        return MBR_REFUND_ORDER_PREFIX + s + MbrRandomUtils.generateNumbers(10);
    }

    public static final String generateMbrCouponNumber(){
        LocalDateTime localDateTime = LocalDateTime.now();
        String s = DATE_TIME_FORMATTER.format(localDateTime);
        // 2 + 12 + 4 gives 18 digits, and calls within the same second differ only in the 4 random
        // digits.
        return MBR_COUPON_NUMBER_PREFIX+ s + MbrRandomUtils.generateNumbers(4);
    }

    public static final String generateMbrCardNumber() {
        LocalDateTime localDateTime = LocalDateTime.now();
        String s = DATE_TIME_FORMATTER.format(localDateTime);
        // Shares the coupon-number prefix and layout, giving an 18-digit result.
        return MBR_COUPON_NUMBER_PREFIX+ s + MbrRandomUtils.generateNumbers(4);
    }

    public static final String generateMbrCouponVerifyCode() {
        // No timestamp here: the 2-digit prefix plus 10 random digits gives 12 characters, which
        // main prints.
        return MBR_COUPON_VERIFY_CODE_PREFIX + MbrRandomUtils.generateNumbers(10);
    }

    public static final String generateMbrClaimCode() {
        return MBR_CLAIM_CODE_PREFIX + generateNumbers(10);
    }

    public static String getCouponWithSuffix(String couponNum){
        //随机生成两位数字给卡号添加后缀
        String suffix = String.format("%02d", SECURE_RANDOM.nextInt(99));
        return couponNum + suffix;
    }

    public static void main(String[] args) {
        System.out.println(MbrRandomUtils.generateMbrCouponVerifyCode().length());
        System.out.println(MbrRandomUtils.generateMbrClaimCode().length());
    }
}
