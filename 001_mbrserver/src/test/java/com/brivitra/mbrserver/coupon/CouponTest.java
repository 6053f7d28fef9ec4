/*
 * Exercises the coupon service end to end over HTTP against a running server, with a merchant stub
 * supplying SKU names and RocketMQ carrying pay-success events. Tests build coupons through
 * coupon(...) and usually issue them to members with give(...). They then read the coupon,
 * coupon_mbr and coupon_has_sku tables through jdbc to check statuses, inventory counters, SKU
 * links and order ids. All merchant, SKU and member ids are offset from a random base for each
 * instance, which keeps these rows apart from rows left by other runs. Several tests rewrite rows
 * directly (status, get_time, id) to reach states the API would only reach after time passes or
 * through another flow.
 */
package com.brivitra.mbrserver.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.dream.common.enums.PayEntryEnum;
import com.brivitra.dream.common.mqevent.MqPaySuccessEvent;
import com.brivitra.mbrserver.ServerTestBase;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/** 卡券管理、核销、统计、过期与解冻、会员卡券、卡券 SKU 和支付成功事件：经由 HTTP（支付成功事件经由 broker）对已启动的服务和商户替身进行测试。 */
public class CouponTest extends ServerTestBase {

    /**
     * One day in milliseconds, used to place activity and use windows relative to the current
     * time.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Random base for each test instance, a multiple of 100 above 9.1e9, so small offsets form a
     * private block of ids; for example, nextLong returning 42 gives base 9_100_004_200.
     */
    private final long base = 9_100_000_000L + ThreadLocalRandom.current().nextLong(1_000_000) * 100;
    /**
     * Two merchants and three SKUs; coupon() links every new coupon to sku1 and sku2 only, so sku3
     * is outside a coupon's list unless a test adds it.
     */
    private final long m1 = base + 1, m2 = base + 2, sku1 = base + 11, sku2 = base + 12, sku3 = base + 13;

    /**
     * Sends pay-success events straight to the broker rather than through HTTP.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /** 商户 m 的一张卡券（活动进行中，固定日期从昨天起 30 天内可用，满 100 减 10，支付方式 1,2，共 100 张），适用于 sku1 和 sku2；kv 用于覆盖字段。 */
    private JSONObject coupon(long m, Object... kv) {
        // Both windows run from one day back to thirty days ahead, so a default coupon is active
        // and usable at once.
        long now = System.currentTimeMillis();
        JSONObject c = map("merchantId", m, "name", "C" + base, "amount", 10, "type", 1, "leastCost", 100, "getLimit", 5,
                "totalInventory", 100, "availInventory", 100, "dateType", 0, "useTimeBegin", now - DAY, "useTimeEnd", now + 30 * DAY,
                "actTimeStart", now - DAY, "actTimeEnd", now + 30 * DAY, "payLimit", "1,2");
        // Overrides are applied after the defaults, so any key given in kv replaces that field's
        // default value.
        c.putAll(map(kv));
        JSONObject saved = post("/mbr-srv/coupon/save/coupon", c).getJSONObject("data");
        // The SKU link is a separate call after the save, using the id the server assigned; the
        // detail test expects exactly these two SKUs.
        post("/coupon-srv-sku/save", map("couponId", saved.getLong("id"), "skuId", new long[]{sku1, sku2}));
        return saved;
    }

    /** 经由 HTTP 将卡券发给会员；返回会员卡券 id。 */
    private long give(long member, long m, long couponId) {
        // The new member coupon's id is read back as the highest coupon_mbr id for this member and
        // coupon, which assumes ids grow with each insert.
        assertTrue(post("/coupon-srv-mbr/save", map("memberId", member, "merchantId", m, "couponId", couponId)).getBooleanValue("success"));
        return jdbc.queryForObject("select max(id) from coupon_mbr where member_id = ? and coupon_id = ?", Long.class, member, couponId);
    }

    /**
     * Raw status code; these tests treat 0 as unused, 1 as used, 2 as expired and 3 as frozen
     * after a check.
     */
    private int status(long couponMbrId) {
        return jdbc.queryForObject("select status from coupon_mbr where id = ?", Integer.class, couponMbrId);
    }

    /**
     * Verifies a member coupon through its stored verification code and reduces the reply to "OK"
     * or the server's errMsg, so tests compare refusal reasons as plain strings.
     */
    private String check(long m, long couponMbrId, int amount, int payEntry, long... skus) {
        String code = jdbc.queryForObject("select code from coupon_mbr where id = ?", String.class, couponMbrId);
        // userId 77 is fixed here; checksACouponForAnOrderAndFreezesIt reads it back from the row.
        JSONObject r = post("/mbr-srv/coupon/check/coupon", map("merchantId", m, "verifyCode", code, "amount", amount,
                "skuIds", skus, "payEntry", payEntry, "verifyTerminal", 2, "userId", 77));
        return r.getBooleanValue("success") ? "OK" : r.getString("errMsg");
    }

    /**
     * couponStatus in the list is 0 before actTimeStart, 1 inside the activity window, and 2 after
     * it ends or after an early close.
     */
    @Test
    public void managesCouponsWithStatusByDateAndMerchantSkuNames() {
        long now = System.currentTimeMillis();
        JSONObject active = coupon(m1);
        JSONObject notStarted = coupon(m1, "actTimeStart", now + DAY);
        JSONObject ended = coupon(m2, "actTimeStart", now - 9 * DAY, "actTimeEnd", now - DAY);
        // The stub lists only active's id under both SKUs, giving their names 92# and 95#.
        stub("/stub/skus", JSON.parseArray("[{\"id\":" + sku1 + ",\"skuName\":\"92#\",\"couponIds\":["
                + active.getLong("id") + "]},{\"id\":" + sku2 + ",\"skuName\":\"95#\",\"couponIds\":[" + active.getLong("id") + "]}]"));

        // m1 owns two coupons; ended belongs to m2, so it appears only in m2's list.
        JSONArray list = get("/mbr-srv/coupon/find/coupon/list", map("merchantId", m1, "pageNO", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("items");
        assertEquals(2, list.size());
        // The later-saved coupon comes first in this list.
        assertEquals(notStarted.getLong("id"), list.getJSONObject(0).getLong("id"));
        assertEquals(0, list.getJSONObject(0).getIntValue("couponStatus"));
        assertEquals(1, list.getJSONObject(1).getIntValue("couponStatus"));
        assertEquals("92#", list.getJSONObject(1).getJSONArray("skus").getJSONObject(0).getString("skuName"));
        assertEquals(2, get("/mbr-srv/coupon/find/coupon/list", map("merchantId", m2, "pageNO", 1, "pageSize", 10))
                .getJSONObject("data").getJSONArray("items").getJSONObject(0).getIntValue("couponStatus"));

        // find-by-ids returns coupons of different merchants in one call.
        assertEquals(2, post("/mbr-srv/coupon/find-by-ids", new long[]{active.getLong("id"), ended.getLong("id")}).getJSONArray("data").size());
        JSONObject detail = get("/mbr-srv/coupon/find/detail", map("couponNumber", active.getString("couponNumber"))).getJSONObject("data");
        assertEquals(active.getLong("id"), detail.getLong("id"));
        assertEquals(2, detail.getJSONArray("skus").size());

        post("/mbr-srv/coupon/copy/coupon", active.getLong("id"));
        // The copy call's response is not read, so the copy's id is taken as the newest coupon of
        // m1.
        long copy = jdbc.queryForObject("select max(id) from coupon where merchant_id = ?", Long.class, m1);
        // The copy gets its own coupon number but keeps the total inventory of 100.
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from coupon where id = ? and coupon_number <> ? and total_inventory = 100",
                Integer.class, copy, active.getString("couponNumber")));
        // Round-tripping the detail through JSON gives a separate object to edit; renaming it and
        // pointing it at the copy changes only the copy.
        JSONObject cmd = JSON.parseObject(JSON.toJSONString(detail));
        cmd.put("name", "renamed");
        cmd.put("id", copy);
        assertEquals("renamed", post("/mbr-srv/coupon/modify/detail", cmd).getJSONObject("data").getString("name"));

        // earlyClose ends notStarted's activity and delCoupon drops the copy, leaving two rows
        // with the closed coupon at the top showing status 2.
        post("/mbr-srv/coupon/modify/coupon", map("couponId", notStarted.getLong("id"), "earlyClose", 1));
        post("/mbr-srv/coupon/modify/coupon", map("couponId", copy, "delCoupon", 1));
        list = get("/mbr-srv/coupon/find/coupon/list", map("merchantId", m1, "pageNO", 1, "pageSize", 10)).getJSONObject("data").getJSONArray("items");
        assertEquals(2, list.size());
        assertEquals(2, list.getJSONObject(0).getIntValue("couponStatus"));
    }

    /**
     * inventory() renders total/avail/op_num; type 1 adds the amount and type -1 subtracts it.
     */
    @Test
    public void inventoryChangesAreGuardedAndUnlimitedCouponsRefuseThem() {
        long id = coupon(m1, "totalInventory", 1, "availInventory", 1, "getLimit", 1).getLongValue("id");
        // Starting at 1/1, adding 3 gives 4/4 and subtracting 2 gives 2/2, with op_num still 0.
        post("/mbr-srv/coupon/modify/coupon", map("couponId", id, "type", 1, "amount", 3));
        post("/mbr-srv/coupon/modify/coupon", map("couponId", id, "type", -1, "amount", 2));
        assertEquals("2/2/0", inventory(id));
        // With getLimit 1 the same member's second claim is refused; a second member takes the
        // last unit, and a third finds none left.
        give(base + 21, m1, id);
        assertEquals("会员领取上限，不允许领取", post("/coupon-srv-mbr/save", map("memberId", base + 21, "merchantId", m1, "couponId", id)).getString("errMsg"));
        give(base + 22, m1, id);
        assertEquals("卡券已被领取完", post("/coupon-srv-mbr/save", map("memberId", base + 23, "merchantId", m1, "couponId", id)).getString("errMsg"));
        // Each claim moves one unit from avail to op_num, so two claims give 2/0/2.
        assertEquals("2/0/2", inventory(id));
        // Subtracting 5 with nothing available leaves the total at 0 instead of going negative,
        // and op_num stays 2.
        post("/mbr-srv/coupon/modify/coupon", map("couponId", id, "type", -1, "amount", 5));
        assertEquals("0/0/2", inventory(id));

        // 99999 marks an unlimited coupon; its refusal arrives in message rather than errMsg, and
        // avail stays untouched.
        long unlimited = coupon(m1, "totalInventory", 99999, "availInventory", 99999).getLongValue("id");
        assertEquals("无限制的卡券不支持增加或减少", post("/mbr-srv/coupon/modify/coupon", map("couponId", unlimited, "type", -1, "amount", 1)).getString("message"));
        assertEquals(99999, (int) jdbc.queryForObject("select avail_inventory from coupon where id = ?", Integer.class, unlimited));
    }

    @Test
    public void claimsAtOnceIssueNoMoreThanTheInventoryAndTheMemberLimit() throws Exception {
        // Eight concurrent claims against one unit must issue exactly one member coupon and end at
        // 1/0/1.
        long last = coupon(m1, "totalInventory", 1, "availInventory", 1).getLongValue("id");
        atOnce(8, i -> post("/coupon-srv-mbr/save", map("memberId", base + 50 + i, "merchantId", m1, "couponId", last)));
        assertEquals("1/0/1 1", inventory(last) + " " + jdbc.queryForObject("select count(*) from coupon_mbr where coupon_id = ?", Integer.class, last));

        long once = coupon(m1, "getLimit", 1).getLongValue("id");
        // Eight concurrent claims by one member against getLimit 1 must also issue just one,
        // leaving 99 of 100 available.
        atOnce(8, i -> post("/coupon-srv-mbr/save", map("memberId", base + 60, "merchantId", m1, "couponId", once)));
        assertEquals("100/99/1 1", inventory(once) + " " + jdbc.queryForObject("select count(*) from coupon_mbr where coupon_id = ?", Integer.class, once));
    }

    /**
     * Concatenates the three counters, e.g. 100/99/1, so one assert covers all of them.
     */
    private String inventory(long id) {
        return jdbc.queryForObject("select concat(total_inventory, '/', avail_inventory, '/', op_num) from coupon where id = ?", String.class, id);
    }

    @Test
    public void checksACouponForAnOrderAndFreezesIt() {
        // A 150 order clears the 100 threshold, both SKUs are in the list, and WXPAY is within
        // payLimit 1,2.
        long cm = give(base + 31, m1, coupon(m1).getLongValue("id"));
        assertEquals("OK", check(m1, cm, 150, PayEntryEnum.WXPAY.value, sku1, sku2));
        // A successful check sets status 3 and records the merchant, verify time and user on the
        // row.
        assertEquals(3, status(cm));
        assertEquals(m1, (long) jdbc.queryForObject("select use_merchant_id from coupon_mbr where id = ? and verify_time is not null and user_id = 77", Long.class, cm));
    }

    @Test
    public void checkRefusesWrongMerchantSkuPayThresholdUsedExpiredAndOutOfPeriod() {
        long now = System.currentTimeMillis();
        // payLimit 2 allows only pay entry 2, so a check with entry 1 is refused.
        long cm = give(base + 41, m1, coupon(m1, "payLimit", "2").getLongValue("id"));
        assertEquals("卡券核销码不存在", post("/mbr-srv/coupon/check/coupon", map("merchantId", m1, "verifyCode", "x" + base)).getString("errMsg"));
        // Each following check fixes the previous cause and changes one input, so each message
        // shows which rule fired.
        assertEquals("该卡券不属于这个商户", check(m2, cm, 150, 2, sku1));
        assertEquals("卡券只支持微信支付", check(m1, cm, 150, 1, sku1));
        // One SKU outside the coupon's list (sku3) is enough to refuse the whole check.
        assertEquals("卡券sku列表不适用", check(m1, cm, 150, 2, sku1, sku3));
        // 99 is below leastCost 100.
        assertEquals("未达到可使用的起始金额", check(m1, cm, 99, 2, sku1));
        // Status is forced to 1 and then 2 directly to reach the used and expired refusals.
        jdbc.update("update coupon_mbr set status = 1 where id = ?", cm);
        assertEquals("卡券已使用", check(m1, cm, 150, 2, sku1));
        jdbc.update("update coupon_mbr set status = 2 where id = ?", cm);
        assertEquals("卡券已过期", check(m1, cm, 150, 2, sku1));

        // dateType 1 counts validity as fixedTerm days from get_time; four days back is past the
        // three-day term, and leastCost 0 lets an amount of 1 through.
        long term = give(base + 41, m1, coupon(m1, "dateType", 1, "fixedTerm", 3, "leastCost", 0).getLongValue("id"));
        jdbc.update("update coupon_mbr set get_time = now() - interval 4 day where id = ?", term);
        assertEquals("卡券已过有效期", check(m1, term, 1, 2, sku1));
        // A use window starting tomorrow puts today before it.
        long later = give(base + 41, m1, coupon(m1, "useTimeBegin", now + DAY).getLongValue("id"));
        assertEquals("卡券不在使用有效期内", check(m1, later, 150, 2, sku1));
        // Maps today's ISO weekday 1..7 to the next day, wrapping 7 to 1; for example, Wednesday 3
        // gives 4, so useTimeWeek never contains today.
        int otherDay = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        long week = give(base + 41, m1, coupon(m1, "useTimeWeek", String.valueOf(otherDay)).getLongValue("id"));
        assertEquals("今天不在使用的使用时间内", check(m1, week, 150, 2, sku1));
        // A refused check leaves the member coupon at status 0.
        assertEquals(0, status(week));
    }

    @Test
    public void countsAnalysesAndTotalsPerDay() {
        // m3 appears only in this test, so totals are exact: inventories of 100 and 50 make 150.
        long m3 = base + 3, a = coupon(m3).getLongValue("id"), b = coupon(m3, "amount", 5, "totalInventory", 50).getLongValue("id");
        String number = jdbc.queryForObject("select coupon_number from coupon where id = ?", String.class, a);
        // Member base+51 takes a twice, and base+52 takes b and then a, giving four claims.
        long a1 = give(base + 51, m3, a), a2 = give(base + 51, m3, a), b1 = give(base + 52, m3, b);
        give(base + 52, m3, a);
        // a1 and a2 are used today; b1 was claimed and used ten days ago.
        jdbc.update("update coupon_mbr set status = 1, use_time = now() where id in (?, ?)", a1, a2);
        jdbc.update("update coupon_mbr set status = 1, use_time = now() - interval 10 day, get_time = now() - interval 10 day where id = ?", b1);

        JSONObject count = get("/mbr-srv/coupon/count", map("merchantId", m3)).getJSONObject("data");
        assertEquals(150, count.getIntValue("total"));
        assertEquals(4, count.getIntValue("getTotal"));
        assertEquals(3, count.getIntValue("verifyTotal"));
        // Discounts are 10 for each of a1 and a2 plus 5 for b1, giving 25; compareTo ignores
        // scale.
        assertEquals(0, new BigDecimal("25").compareTo(count.getBigDecimal("totalDiscount")));
        // For coupon a, two of three claims are used, giving percent 0.67.
        assertEquals(new BigDecimal("0.67"), get("/mbr-srv/coupon/count", map("merchantId", m3, "couponNumber", number)).getJSONObject("data").getBigDecimal("percent"));

        JSONObject an = get("/mbr-srv/coupon/analysis", map("merchantId", m3)).getJSONObject("data");
        assertEquals(1, an.getIntValue("newMember"));
        assertEquals(1, an.getIntValue("returnMember"));
        // b1's use ten days back falls outside sevenDays but inside oneMonth and oneQuarter.
        assertEquals(2, an.getIntValue("sevenDays"));
        assertEquals(3, an.getIntValue("oneMonth"));
        assertEquals(3, an.getIntValue("oneQuarter"));

        // The per-day result holds a single entry, today, with the three claims and two uses made
        // today.
        JSONArray days = get("/mbr-srv/coupon/find-every", map("merchantId", m3)).getJSONArray("data");
        assertEquals(1, days.size());
        assertEquals(LocalDate.now().toString(), days.getJSONObject(0).getString("day"));
        assertEquals(3, days.getJSONObject(0).getIntValue("getTotal"));
        assertEquals(2, days.getJSONObject(0).getIntValue("verifyTotal"));
    }

    @Test
    public void overdueExpiresPastTheEndAndUnfreezeReleasesStartedCoupons() {
        long now = System.currentTimeMillis(), mb = base + 61;
        // term lasts three days from get_time; past's use window ended a minute ago; future's
        // starts tomorrow; started is usable now.
        long term = coupon(m1, "dateType", 1, "fixedTerm", 3).getLongValue("id");
        long past = coupon(m1, "useTimeBegin", now - 9 * DAY, "useTimeEnd", now - 60_000).getLongValue("id");
        long future = coupon(m1, "useTimeBegin", now + DAY).getLongValue("id");
        long started = coupon(m1).getLongValue("id");
        long over = give(mb, m1, term), within = give(mb, m1, term), used = give(mb, m1, term), frozenTerm = give(mb, m1, term);
        // over and used were got three days and one minute ago, just past the term; within is one
        // minute short of it.
        jdbc.update("update coupon_mbr set get_time = now() - interval 3 day - interval 1 minute where id in (?, ?)", over, used);
        jdbc.update("update coupon_mbr set get_time = now() - interval 3 day + interval 1 minute where id = ?", within);
        jdbc.update("update coupon_mbr set status = 1 where id = ?", used);
        long ended = give(mb, m1, past), endedFrozen = give(mb, m1, past), notYet = give(mb, m1, future), now0 = give(mb, m1, started);
        // Four rows are frozen: frozenTerm and now0 are inside their windows, notYet's window has
        // not begun, and endedFrozen's has closed.
        jdbc.update("update coupon_mbr set status = 3 where id in (?, ?, ?, ?)", frozenTerm, endedFrozen, notYet, now0);

        // Expiry runs before unfreezing; the expected statuses assume this order.
        assertTrue(post("/mbr-srv/coupon/overdue-coupon", null).getBooleanValue("success"));
        assertTrue(post("/mbr-srv/coupon/unfreeze-coupon", null).getBooleanValue("success"));
        // expected[i] is the final status of rows[i]: past-due rows become 2, used stays 1, frozen
        // rows inside their window return to 0, and notYet stays 3.
        int[] expected = {2, 0, 1, 0, 2, 2, 3, 0};
        long[] rows = {over, within, used, frozenTerm, ended, endedFrozen, notYet, now0};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("row " + i, expected[i], status(rows[i]));
        }
    }

    @Test
    public void givesCountsFindsAndDeletesMemberCoupons() {
        long mb = base + 71, c = coupon(m2).getLongValue("id");
        long x = give(mb, m2, c), y = give(mb, m2, c);
        // This coupon of m1 belongs to the same member but must not count in m2's totals.
        give(mb, m1, coupon(m1).getLongValue("id"));
        // A coupon whose activity starts tomorrow cannot be claimed.
        assertEquals("活动未开始或者已结束", post("/coupon-srv-mbr/save", map("memberId", mb, "merchantId", m2,
                "couponId", coupon(m2, "actTimeStart", System.currentTimeMillis() + DAY).getLongValue("id"))).getString("errMsg"));
        jdbc.update("update coupon_mbr set status = 1 where id = ?", y);
        // With no filter both m2 coupons count; statusFilter 1 counts only the used one, while
        // statusFilter 3 counts both.
        assertEquals(2L, get("/coupon-srv-mbr/count", map("memberId", mb, "merchantId", m2)).getLongValue("data"));
        assertEquals(1L, get("/coupon-srv-mbr/count", map("memberId", mb, "merchantId", m2, "statusFilter", 1)).getLongValue("data"));
        assertEquals(2L, get("/coupon-srv-mbr/count", map("memberId", mb, "merchantId", m2, "statusFilter", 3)).getLongValue("data"));
        JSONArray found = post("/coupon-srv-mbr/get-by-ids", new long[]{x, y}).getJSONArray("data");
        assertEquals(2, found.size());
        assertEquals(c, found.getJSONObject(0).getLongValue("couponId"));
        // Deleting by member id removes that member's rows for every merchant, including the m1
        // coupon.
        post("/coupon-srv-mbr/delete/" + mb, null);
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from coupon_mbr where member_id = ?", Integer.class, mb));
    }

    @Test
    public void savesUpdatesAndDeletesCouponSkus() {
        long c = coupon(m1).getLongValue("id");
        // update replaces the links sku1,sku2 with sku2,sku3; get-coupon-sku answers true only
        // when every SKU given is linked.
        post("/coupon-srv-sku/update", map("couponId", c, "skuId", new long[]{sku2, sku3}));
        assertEquals("true", getRaw(map("couponId", c, "skuId", new long[]{sku2, sku3})));
        assertEquals("false", getRaw(map("couponId", c, "skuId", new long[]{sku1})));
        // Deleting by SKU id removes sku3's link, leaving only sku2.
        assertTrue(post("/coupon-srv-sku/del-by-skuids", new long[]{sku3}).getBooleanValue("data"));
        assertEquals("false", getRaw(map("couponId", c, "skuId", new long[]{sku2, sku3})));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from coupon_has_sku where coupon_id = ?", Integer.class, c));
    }

    /**
     * Sends a GET with a body and returns the raw response text, true or false, without unwrapping
     * it.
     */
    private String getRaw(Object body) {
        return call(HttpMethod.GET, "/coupon-srv-sku/get-coupon-sku", body).getBody();
    }

    @Test
    public void paySuccessMarksTheCouponUsedOnceOnly() {
        long c = coupon(m1).getLongValue("id"), first = give(base + 81, m1, c), second = give(base + 81, m1, c);
        // Member coupon ids are moved to base*10+1 and +2 so the events name ids specific to this
        // instance.
        long a = base * 10 + 1, b = base * 10 + 2;
        jdbc.update("update coupon_mbr set id = ? where id = ?", a, first);
        jdbc.update("update coupon_mbr set id = ? where id = ?", b, second);
        pay(a, base + 901);
        // The event is consumed asynchronously, so the test waits for status 1 before reading
        // order_id.
        waitUsed(a);
        assertEquals(base + 901, (long) jdbc.queryForObject("select order_id from coupon_mbr where id = ? and use_time is not null", Long.class, a));
        // A repeat event for a is sent before b's; both share one ordering key, so once b is used,
        // a's repeat has been handled, and a must keep its first order id.
        pay(a, base + 902);
        pay(b, base + 903);
        waitUsed(b);
        assertEquals(base + 901, (long) jdbc.queryForObject("select order_id from coupon_mbr where id = ?", Long.class, a));
    }

    private void pay(long couponMbrId, long orderId) {
        // Builds a paid (payStatus 1) WXPAY event for merchant m1 that names the member coupon.
        MqPaySuccessEvent e = new MqPaySuccessEvent();
        e.setOrderId(orderId);
        e.setPayStatus(1);
        e.setPayEntry(PayEntryEnum.WXPAY);
        e.setPayTime(new Date());
        e.setMerchantId(m1);
        e.setMbrHasCouponId(couponMbrId);
        // base as the hash key sends every event from this instance to the same queue, preserving
        // send order.
        rocketMQTemplate.syncSendOrderly("DREAM_ONE_TOPIC:PAY_SUCCESS_TAG", e, String.valueOf(base));
    }

    private void waitUsed(long couponMbrId) {
        // Fails with the member coupon id in the message if status 1 is not reached within the
        // 30_000 poll limit.
        assertTrue("member coupon " + couponMbrId + " not used", poll(() -> status(couponMbrId) == 1, 30_000));
    }
}
