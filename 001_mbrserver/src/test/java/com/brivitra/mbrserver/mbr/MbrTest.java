/*
 * Drives the member service through its HTTP controllers, and in places through the Feign client
 * and the mapper directly. Results are checked both in responses and in the mbr, mbr_card,
 * mbr_identity, mbr_config and mbr_notice tables. Tests that need merchants take fresh ids from
 * the shared MERCHANTS counter and use random mobile numbers, so their rows stay apart from those
 * of other tests and runs. Login codes are placed in Redis under the key the service reads.
 * Balances, scores and times the API does not set are written through jdbc. data(...) asserts
 * success before unwrapping, so a failed call stops the test with the whole result in the message.
 */
package com.brivitra.mbrserver.mbr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.brivitra.dream.common.enums.SmsCode;
import com.brivitra.mbrserver.ServerTestBase;
import com.brivitra.mbrserver.api.common.MbrRedisConst;
import com.brivitra.mbrserver.api.mbr.mvc.service.dto.Mbr;
import com.brivitra.mbrserver.base.feignClient.MbrServiceClient;
import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrScoreCAS;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrDalMapper;
import com.brivitra.microservice.common.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.ResponseEntity;

/**
 * 会员注册登录、会员查询与修改、身份绑定、会员配置和公告：经由真实的控制器（/mbr-user-srv、/mbr-srv、/mbr-srv-identity、/mbr-srv-config、/mbr/notice）。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MbrTest extends ServerTestBase {

    /** 本次运行的商户：每个测试各取自己的商户 */
    private static final AtomicLong MERCHANTS = new AtomicLong(7_000_000_000L + ThreadLocalRandom.current().nextLong(1_000_000_000L) * 100);

    // Raw RedisTemplate, used to place SMS login codes and read the stored pay code back.
    @Autowired
    private RedisTemplate redisTemplate;
    // Feign client, used to check that the same lookup works through the remote interface.
    @Autowired
    private MbrServiceClient mbrServiceClient;
    // Mapper called directly to test the compare-and-set score update at SQL level.
    @Autowired
    private MbrDalMapper mbrDalMapper;

    private static String mobile() {
        // Eleven digits: 13 followed by a random number from 100000000 to 999999999.
        return "13" + (100_000_000L + ThreadLocalRandom.current().nextLong(900_000_000L));
    }

    private static <T> T data(Object result) {
        // Fails with the result's toString as its message unless success is exactly true.
        assertEquals(result.toString(), true, ((Map) result).get("success"));
        // The unchecked cast adopts whatever type the caller assigns, so a wrong type surfaces
        // only where the value is used.
        return (T) ((Map) result).get("data");
    }

    private static Map<String, Object> dataMap(Object result) {
        // Fixes the type to a map so a get(...) can follow directly in one expression.
        return data(result);
    }

    private static long id(Map<String, Object> m) {
        // JSON may yield Integer or Long, so id is read through Number.
        return ((Number) m.get("id")).longValue();
    }

    // Registers a member and returns the member id from the response data.
    private long register(long merchantId, String mobile, String name, String openId) {
        return id(data(ok(POST, "/mbr-user-srv/register", map("merchantId", merchantId, "mobile", mobile, "name", name, "sex", "1", "openId", openId))));
    }

    private Map<String, Object> row(long mbrId) {
        // Reads the whole row, including soft-deleted members, so delete flags and counters can be
        // checked.
        return jdbc.queryForMap("select * from mbr where id = ?", mbrId);
    }

    private void putSmsCode(String mobile, String code) {
        // Stores the code wrapped in SmsCode under this mobile's login key, where login looks for
        // it.
        redisTemplate.opsForValue().set(MbrRedisConst.loginCode(mobile), new SmsCode(code));
    }

    private boolean login(String mobile, String code) {
        // Returns login's success flag without asserting it, so refusals can be tested too.
        return (Boolean) ((Map) ok(POST, "/mbr-user-srv/login", map("mobile", mobile, "code", code))).get("success");
    }

    @Test
    public void registerLoginRetrieve() {
        long m1 = MERCHANTS.incrementAndGet(), m2 = MERCHANTS.incrementAndGet();
        String mobile = mobile();
        long id = register(m1, mobile, "Ann", "o-" + mobile + "-1");
        // Registering again at the same merchant returns the first id and keeps the first name,
        // but records the new openId as a second identity; another merchant gets a separate
        // member.
        assertEquals(id, register(m1, mobile, "Ann again", "o-" + mobile + "-2"));
        assertNotEquals(id, register(m2, mobile, "Ann at m2", "o-" + mobile + "-3"));
        assertEquals("Ann", row(id).get("name"));
        assertEquals(Arrays.asList("o-" + mobile + "-1", "o-" + mobile + "-2"),
                jdbc.queryForList("select open_id from mbr_identity where member_id = ? order by id", String.class, id));

        putSmsCode(mobile, "1234");
        assertTrue(login(mobile, "1234"));

        // Delete is soft: deleted becomes 1, and retrieve sets it back to 0.
        ok(POST, "/mbr-srv/delete/" + id, null);
        assertEquals(1, row(id).get("deleted"));
        assertEquals(true, data(ok(POST, "/mbr-user-srv/retrieve/" + id, null)));
        assertEquals(0, row(id).get("deleted"));
    }

    @Test
    public void loginRefusesWrongMissingOrUsedCode() {
        String mobile = mobile();
        // No code is stored yet, so login fails.
        assertFalse(login(mobile, "1234"));
        putSmsCode(mobile, "1234");
        // A wrong guess also uses up the stored code, so the right code fails afterwards.
        assertFalse(login(mobile, "9999"));
        assertFalse("a tried code is gone", login(mobile, "1234"));
        putSmsCode(mobile, "5678");
        // A fresh code works once; the same code a second time fails.
        assertTrue(login(mobile, "5678"));
        assertFalse(login(mobile, "5678"));
    }

    @Test
    public void memberReads() {
        long m1 = MERCHANTS.incrementAndGet(), m2 = MERCHANTS.incrementAndGet();
        String mobileA = mobile();
        String mobileB = mobile();
        long a = register(m1, mobileA, "Alice", null);
        long b = register(m1, mobileB, "Bert", null);
        long c = register(m2, mobileA, "Alice2", null);
        // Member a gets score 7, level m1, spend 12.50 and a recent last consume; b's last consume
        // lies before the sleepTime used below.
        jdbc.update("update mbr set available_score = 7, level_id = ?, consume_amount = 12.50, last_consume_time = '2026-12-01' where id = ?", m1, a);
        jdbc.update("update mbr set last_consume_time = '2026-01-01' where id = ?", b);
        // Two cards of 30.00 and 5.50 give a the total balance of 35.5 checked below.
        jdbc.update("insert into mbr_card (member_id, card_spec_id, card_number, available_amount) values (?, 1, 'T1', 30.00), (?, 2, 'T2', 5.50)", a, a);

        Map<String, Object> mbr = data(ok(GET, "/mbr-srv/get/" + a, null));
        assertEquals("Alice", mbr.get("name"));
        Result<Mbr> viaFeign = mbrServiceClient.getById(b);
        assertEquals("Bert", viaFeign.getData().getName());
        assertEquals(c, id(data(ok(GET, "/mbr-srv/get-by-mobile-and-merchantid?mobile=" + mobileA + "&merchantId=" + m2, null))));
        // This endpoint returns the member without a success wrapper, so mobile is read at the top
        // level.
        assertEquals(mobileB, ((Map) ok(GET, "/mbr-srv/get-by-name-and-merchantid?name=Bert&merchantId=" + m1, null)).get("mobile"));

        // Ids from two merchants are fetched together; the first item carries a's summed card
        // balance.
        List<Map> byIds = ok(GET, "/mbr-srv/find-mbr-by-ids", map("ids", Arrays.asList(a, c)));
        assertEquals(2, byIds.size());
        assertEquals(35.5, ((Number) byIds.get(0).get("totalBalance")).doubleValue(), 0.001);

        // pageSize 1 returns one item while total still counts both members.
        Map page = ok(GET, "/mbr-srv/query-list", map("merchantId", m1, "pageNO", 1, "pageSize", 1));
        assertEquals(2, ((Number) page.get("total")).intValue());
        assertEquals(1, ((List) page.get("items")).size());
        // The filters combine: level m1, available amount at least 35 and score at least 7 match
        // only a.
        page = ok(GET, "/mbr-srv/query-list", map("merchantId", m1, "levelId", m1, "minAvailableAmount", 35, "minAvailableScore", 7));
        assertEquals(a, id((Map) ((List) page.get("items")).get(0)));
        assertEquals(1, ((Number) page.get("total")).intValue());
        // sleepTime selects only b, whose last consume lies before the given date.
        page = ok(GET, "/mbr-srv/query-list", map("merchantId", m1, "sleepTime", "2026-06-01"));
        assertEquals(b, id((Map) ((List) page.get("items")).get(0)));
        assertEquals(1, ((Number) page.get("total")).intValue());
        Map members = data(ok(GET, "/mbr-srv/find-members", map("merchantId", m1, "mobile", mobileB, "pageNO", 1, "pageSize", 10)));
        assertEquals(b, id((Map) ((List) members.get("items")).get(0)));
        Map target = (Map) ((List) ok(POST, "/mbr-srv/find-target-members", map("merchantId", m1, "mobile", mobileA))).get(0);
        // Target members carry both spend and summed card balance.
        assertEquals(12.5, ((Number) target.get("totalConsumeAmount")).doubleValue(), 0.001);
        assertEquals(35.5, ((Number) target.get("availableAmount")).doubleValue(), 0.001);
        assertEquals(2, ((Number) ((Map) ok(POST, "/mbr-srv/query-members", map("merchantId", m1))).get("total")).intValue());

        // Three count endpoints, wrapped and unwrapped, agree on m1's two members.
        assertEquals(2, ((Number) ok(GET, "/mbr-srv/find-members-count?merchantId=" + m1, null)).intValue());
        assertEquals(2, ((Number) data(ok(POST, "/mbr-srv/count", map("merchantId", m1)))).intValue());
        assertEquals(2, ((Number) ((Map) data(ok(GET, "/mbr-srv/get-mbr-count/" + m1, null))).get("memberCount")).intValue());
        assertEquals(35.5, ((Number) ((Map) ok(GET, "/mbr-srv/get-balance?memberId=" + a, null)).get("totalBalance")).doubleValue(), 0.001);
        assertEquals(7, ((Number) ok(GET, "/mbr-srv/get-score-balance?memberId=" + a, null)).intValue());
        assertEquals(2, ((List) ((Map) ok(GET, "/mbr-srv/get-member-detail/" + a, null)).get("mbrCards")).size());

        assertEquals(Collections.singletonList(b), longs(ok(GET, "/mbr-srv/find-like-list", map("merchantId", m1, "likeName", "Ber"))));
        // Level ids go in as a list; only a has level m1.
        assertEquals(Collections.singletonList(a), longs(ok(GET, "/mbr-srv/find-simple-mbr-by-levelIds", Collections.singletonList(m1))));
        assertEquals(2, ((List) ok(GET, "/mbr-srv/find-all-simple-mbrs", map("merchantId", m1))).size());
        // The unknown mobile 0 adds no row.
        assertEquals(1, ((List) ok(POST, "/mbr-srv/find-mbr-by-mobiles", map("merchantId", m1, "mobiles", Arrays.asList(mobileB, "0")))).size());
        // The mobile minus its first three digits still finds b, so this lookup matches part of
        // the number.
        assertEquals(1, ((List) ok(GET, "/mbr-srv/get-by-mobile-and-merchantid-dim?mobile=" + mobileB.substring(3) + "&merchantId=" + m1, null)).size());
        assertEquals(1, ((List) ok(GET, "/mbr-srv/find-mbr-msg-list?message=Alic&merchantId=" + m1, null)).size());
    }

    private static List<Long> longs(Object list) {
        // Accepts a list of ids or of maps holding an id and returns Longs, so results of either
        // shape compare with a List of Long.
        List<Long> ids = new java.util.ArrayList<>();
        for (Object o : (List) list) {
            ids.add(((Number) (o instanceof Map ? ((Map) o).get("id") : o)).longValue());
        }
        return ids;
    }

    @Test
    public void memberNotFound() {
        // Picked near Long.MAX_VALUE, far above the ids generated elsewhere.
        long missing = Long.MAX_VALUE - ThreadLocalRandom.current().nextInt(1000);
        // A missing member reads as success with null data over both HTTP and Feign, while the
        // writes below answer HTTP 500.
        assertNull(data(ok(GET, "/mbr-srv/get/" + missing, null)));
        Result<Mbr> viaFeign = mbrServiceClient.getById(missing);
        assertTrue(viaFeign.isSuccess());
        assertNull(viaFeign.getData());
        assertEquals(500, call(POST, "/mbr-srv/delete/" + missing, null).getStatusCodeValue());
        assertEquals(500, call(POST, "/mbr-user-srv/retrieve/" + missing, null).getStatusCodeValue());
        assertEquals(500, call(POST, "/mbr-srv/changeAvailableScore", map("memberId", missing, "score", 1, "flag", 1)).getStatusCodeValue());
    }

    @Test
    public void memberWrites() {
        long m1 = MERCHANTS.incrementAndGet();
        long id = register(m1, mobile(), "Carl", null);
        jdbc.update("insert into mbr_card (member_id, card_spec_id, card_number, available_amount) values (?, 1, 'W1', 20.00)", id);

        // The three write endpoints change separate columns, read back together from one row.
        ok(POST, "/mbr-srv/update", map("id", id, "name", "Carla", "enable", 0));
        ok(POST, "/mbr-srv/modify-mbr-detail", map("id", id, "sex", 0, "birthday", "1990-02-03"));
        ok(POST, "/mbr-srv/set-stats-data", map("mbrId", id, "oilPreference", 92, "consumeAmount", 88.8, "consumeCount", 3));
        Map<String, Object> row = row(id);
        assertEquals("Carla", row.get("name"));
        assertEquals(0, row.get("enable"));
        assertEquals(0, row.get("sex"));
        assertEquals(92, row.get("oil_preference"));
        assertEquals(3, row.get("consume_count"));
        assertNotNull(row.get("birthday"));

        // Subtracts the card's full 20.00, leaving zero; signum avoids comparing decimal scales.
        ok(POST, "/mbr-srv/modify-balance", map("mbrId", id, "cardSpecEnum", "PETROLCARD", "calcTypeEnum", "SUBTRACT", "amount", 20));
        assertEquals(0, jdbc.queryForObject("select available_amount from mbr_card where member_id = ?", java.math.BigDecimal.class, id).signum());

        // flag 1 adds and flag 2 subtracts: +30 then -10 leaves 20 available, while the history
        // total counts only the 30 added.
        assertEquals(true, ok(POST, "/mbr-srv/changeAvailableScore", map("memberId", id, "score", 30, "flag", 1)));
        assertEquals(true, ok(POST, "/mbr-srv/changeAvailableScore", map("memberId", id, "score", 10, "flag", 2)));
        row = row(id);
        assertEquals(20L, row.get("available_score"));
        assertEquals(30L, row.get("history_total_score"));

        Map payCode = ok(POST, "/mbr-srv/refresh-pay-code?mbrId=" + id, null);
        // The code has 18 characters and appears inside the value stored under the member's
        // pay-code key.
        assertEquals(18, ((String) payCode.get("code")).length());
        assertTrue(((String) redisTemplate.opsForValue().get(MbrRedisConst.key("pay-code:" + id))).contains((String) payCode.get("code")));

        ok(POST, "/mbr-srv/delete/" + id, null);
        assertEquals(1, row(id).get("deleted"));
        // Deletion also zeroes the available score.
        assertEquals(0L, row(id).get("available_score"));
        // update_time is pushed back so after-registory can be seen to touch the row, which stays
        // deleted.
        jdbc.update("update mbr set update_time = '2000-01-01' where id = ?", id);
        ok(POST, "/mbr-srv/after-registory/" + id, null);
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from mbr where id = ? and deleted = 1 and update_time > '2000-01-01'", Integer.class, id));
    }

    @Test
    public void deleteRefusedWhileMemberHasBalance() {
        long m1 = MERCHANTS.incrementAndGet();
        long id = register(m1, mobile(), "Dora", "o-dora");
        // Even a 0.01 balance makes delete fail with HTTP 500 and this message, leaving the member
        // and its identity in place.
        jdbc.update("insert into mbr_card (member_id, card_spec_id, card_number, available_amount) values (?, 2, 'D1', 0.01)", id);
        ResponseEntity<String> refused = call(POST, "/mbr-srv/delete/" + id, null);
        assertEquals(500, refused.getStatusCodeValue());
        assertEquals("会员有余额未使用,不可删除", JSON.parseObject(refused.getBody()).get("message"));
        assertEquals(0, row(id).get("deleted"));
        assertEquals(1, jdbc.queryForObject("select count(*) from mbr_identity where member_id = ?", Integer.class, id).intValue());

        // Once the balance is zero, delete goes through and removes the identity rows as well.
        jdbc.update("update mbr_card set available_amount = 0 where member_id = ?", id);
        ok(POST, "/mbr-srv/delete/" + id, null);
        assertEquals(1, row(id).get("deleted"));
        assertEquals(0, jdbc.queryForObject("select count(*) from mbr_identity where member_id = ?", Integer.class, id).intValue());
    }

    @Test
    public void scoreChangeGuardedByOpNumAndAvailableScore() {
        long m1 = MERCHANTS.incrementAndGet();
        long id = register(m1, mobile(), "Eve", null);
        assertEquals(true, ok(POST, "/mbr-srv/changeAvailableScore", map("memberId", id, "score", 5, "flag", 1)));
        // Subtracting 6 from 5 returns false rather than failing, and a score of 0 answers 500;
        // neither changes the balance.
        assertEquals(false, ok(POST, "/mbr-srv/changeAvailableScore", map("memberId", id, "score", 6, "flag", 2)));
        assertEquals(500, call(POST, "/mbr-srv/changeAvailableScore", map("memberId", id, "score", 0, "flag", 1)).getStatusCodeValue());
        assertEquals(5L, row(id).get("available_score"));

        // casScore applies only when opNum matches the stored op_num; a match adds the score and
        // raises op_num by one.
        int opNum = (Integer) row(id).get("op_num");
        MbrScoreCAS cas = new MbrScoreCAS();
        cas.setMbrId(id);
        cas.setScore(1L);
        cas.setAddOrSubtract(1);
        cas.setOpNum(opNum - 1);
        // opNum - 1 is stale, so nothing is updated.
        assertEquals("stale opNum", 0, mbrDalMapper.casScore(cas));
        cas.setOpNum(opNum);
        assertEquals(1, mbrDalMapper.casScore(cas));
        // Repeating the same command fails because op_num has already moved on.
        assertEquals(0, mbrDalMapper.casScore(cas));
        assertEquals(6L, row(id).get("available_score"));
        assertEquals(opNum + 1, row(id).get("op_num"));
    }

    @Test
    public void identities() {
        long m1 = MERCHANTS.incrementAndGet(), m2 = MERCHANTS.incrementAndGet();
        long a = register(m1, mobile(), "Finn", null);
        long b = register(m2, mobile(), "Gil", null);
        String openA = "oa-" + a;
        ok(POST, "/mbr-srv-identity/bind?merchantId=" + m1 + "&mbrId=" + a + "&openId=old-" + a, null);
        // After a second openId is bound for the same member and merchant, lookups by the old one
        // come back empty.
        ok(POST, "/mbr-srv-identity/bind?merchantId=" + m1 + "&mbrId=" + a + "&openId=" + openA, null);
        ok(POST, "/mbr-srv-identity/bind?merchantId=" + m2 + "&mbrId=" + b + "&openId=ob-" + b, null);

        List<Map> found = (List) data(ok(GET, "/mbr-srv-identity/find-by-openid?merchantId=" + m1 + "&openId=" + openA, null));
        assertEquals(1, found.size());
        assertEquals(a, ((Number) found.get(0).get("memberId")).longValue());
        assertTrue(((List) data(ok(GET, "/mbr-srv-identity/find-by-openid?merchantId=" + m1 + "&openId=old-" + a, null))).isEmpty());
        assertEquals(b, ((Number) dataMap(ok(GET, "/mbr-srv-identity/get?merchantId=" + m2 + "&openId=ob-" + b, null)).get("memberId")).longValue());
        // Identities are scoped by merchant: b's openId is not found under m1.
        assertNull(data(ok(GET, "/mbr-srv-identity/get?merchantId=" + m1 + "&openId=ob-" + b, null)));
        assertEquals(openA, ((Map) ((List) ok(GET, "/mbr-srv-identity/find-by-merid-and-mbrid?merchantId=" + m1 + "&mbrId=" + a, null)).get(0)).get("openId"));

        // Deleting by member id removes a's identities and leaves b's.
        ok(POST, "/mbr-srv-identity/delete/" + a, null);
        assertTrue(((List) ok(GET, "/mbr-srv-identity/find-by-merid-and-mbrid?merchantId=" + m1 + "&mbrId=" + a, null)).isEmpty());
        assertEquals(1, ((List) ok(GET, "/mbr-srv-identity/find-by-merid-and-mbrid?merchantId=" + m2 + "&mbrId=" + b, null)).size());
    }

    @Test
    public void configPerMerchant() {
        long m1 = MERCHANTS.incrementAndGet(), m2 = MERCHANTS.incrementAndGet();
        String couponNumber = "CPN-" + m1;
        // A coupon row is inserted directly so GIFT_COUPON_NUMBER can be resolved to its name in
        // the config view.
        jdbc.update("insert into coupon (merchant_id, coupon_number, name) values (?, ?, 'Ten off')", m1, couponNumber);
        ok(POST, "/mbr-srv-config/save", map("merchantId", m1, "mbrConfigMap", map("GIFT_SCORE", "10", "CONTACT_NUMBER", "400-1", "GIFT_COUPON_NUMBER", couponNumber)));
        // update overwrites GIFT_SCORE and adds GAS_LOGO, leaving four rows for m1; keys come back
        // in camel case.
        ok(POST, "/mbr-srv-config/update", map("merchantId", m1, "configMap", map("GIFT_SCORE", "20", "GAS_LOGO", "logo.png")));
        // m2's config is kept separate from m1's.
        ok(POST, "/mbr-srv-config/save", map("merchantId", m2, "mbrConfigMap", map("GIFT_SCORE", "99")));

        Map<String, Object> config = data(ok(GET, "/mbr-srv-config/find/" + m1, null));
        assertEquals("20", config.get("giftScore"));
        assertEquals("400-1", config.get("contactNumber"));
        assertEquals("logo.png", config.get("gasLogo"));
        assertEquals("Ten off", config.get("giftCouponName"));
        assertEquals(4, jdbc.queryForObject("select count(*) from mbr_config where merchant_id = ?", Integer.class, m1).intValue());
        assertEquals("99", dataMap(ok(GET, "/mbr-srv-config/find/" + m2, null)).get("giftScore"));
    }

    @Test
    public void notice() {
        long m1 = MERCHANTS.incrementAndGet();
        // Before any notice exists, find-notice returns a data object without an id rather than
        // null.
        assertNull(dataMap(ok(GET, "/mbr/notice/find-notice/" + m1, null)).get("id"));
        ok(POST, "/mbr/notice/save-modify", map("merchantId", m1, "content", "Rule A", "isDeleted", 0));
        Map<String, Object> notice = data(ok(GET, "/mbr/notice/find-notice/" + m1, null));
        assertEquals("Rule A", notice.get("content"));

        // Passing the id makes save-modify update the existing notice.
        ok(POST, "/mbr/notice/save-modify", map("id", notice.get("id"), "merchantId", m1, "content", "Rule B", "isDeleted", 0));
        assertEquals("Rule B", dataMap(ok(GET, "/mbr/notice/find-notice/" + m1, null)).get("content"));
        assertEquals("Rule B", dataMap(ok(GET, "/mbr/notice/find-all-notice/" + m1, null)).get("content"));

        // isDeleted 1 hides the notice from find-notice; the flag is stored in the id_deleted
        // column.
        ok(POST, "/mbr/notice/save-modify", map("id", notice.get("id"), "merchantId", m1, "content", "Rule B", "isDeleted", 1));
        assertNull(dataMap(ok(GET, "/mbr/notice/find-notice/" + m1, null)).get("id"));
        assertEquals(1, jdbc.queryForObject("select id_deleted from mbr_notice where id = ?", Integer.class, id(notice)).intValue());
    }
}
