/*
 * Covers gift exchanges paid with score: creating, editing, restocking, ending and deleting an
 * exchange; the checks a member's receive must pass; receives that overlap in time; status by date
 * window; and the pickup-code records with their verification. Each exchange is created through
 * save and then found by merchant and name. Its stock lives on a SKU reached through the stubbed
 * /gas-pro-sku endpoint and read by sku. Members come from member(merchant, enabled flag, score),
 * and col reads single score_exchange columns to check what the endpoints wrote.
 */
package com.brivitra.mbrserver.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.GET;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** 积分兑换（用积分兑换礼品）及其兑换记录 */
public class ScoreExchangeTest extends ScoreTestSupport {

    /**
     * Milliseconds in one day, used to open a window from a day ago to a day ahead.
     */
    private static final long DAY = 86_400_000L;
    private static final String EX = "/mbr-srv/score-exchange/", REC = "/mbr-srv/score-exchange-record/";
    private final long mer = b + 1, now = System.currentTimeMillis();

    private long exchange(String name, int count, int limit, Object start, Object end) {
        post(EX + "save", map("merchantId", mer, "goodsName", name, "imageUrl", "img/" + name, "price", 12, "count", count, "merNum", "M", "score", 30,
                "everyoneLimit", limit, "startTime", start, "endTime", end));
        // max(id) picks the newest exchange with that name, so reusing a name within a test
        // returns the latest one.
        return jdbc.queryForObject("select max(id) from score_exchange where merchant_id = ? and name = ?", Long.class, mer, name);
    }

    private long open(String name, int count, int limit) {
        return exchange(name, count, limit, now - DAY, now + DAY);
    }

    private JSONObject receive(long id, long member) {
        return get(EX + "receive", map("id", id, "memberId", member, "merchantId", mer));
    }

    private long col(String col, long id) {
        return jdbc.queryForObject("select " + col + " from score_exchange where id = ?", Long.class, id);
    }

    private JSONObject sku(long exchangeId) {
        // Stock is read from the SKU the exchange points at, not from score_exchange.
        return stub("/gas-pro-sku/get/" + col("pro_sku_id", exchangeId), null).getJSONObject("data");
    }

    @Test
    public void scoreExchange() {
        long mbr = member(mer, 1, 100), id = open("Cup", 2, 2);
        JSONObject d = get(EX + "get/" + id, null).getJSONObject("data");
        // Status is 1 for an exchange whose window includes now.
        assertEquals("Cup 1 2 img/Cup", d.getString("goodsName") + " " + d.get("status") + " " + d.get("count") + " " + d.getJSONArray("imageUrls").getString(0));
        JSONObject list = get(EX + "find-score-exchange-list", map("merchantId", mer, "status", -1)).getJSONObject("data");
        assertEquals("1 Cup", list.get("total") + " " + list.getJSONArray("items").getJSONObject(0).getString("name"));

        long r = receive(id, mbr).getLongValue("data");
        // The member's score drops 100 − 30 = 70, with one type-3 flow for it. The record has
        // status 0 and a positive code. already_count is 1, and SKU stock is 2 − 1 = 1.
        assertEquals("70 1 1 1 1", score(mbr) + " " + count("score_flow where member_id = ? and type = 3 and score = 30 and post_trade_balance = 70 and score_exchange_id = ?", mbr, id)
                + " " + count("score_exchange_record where id = ? and member_id = ? and status = 0 and code > 0", r, mbr) + " " + col("already_count", id) + " " + sku(id).get("count"));

        // modify renames the SKU and sets its count to 5.
        post(EX + "modify", map("id", id, "merchantId", mer, "goodsName", "Mug", "count", 5, "score", 25, "startTime", now, "endTime", now + DAY));
        assertEquals(25, col("score", id));
        assertEquals("Mug 5", sku(id).getString("skuName") + " " + sku(id).get("count"));
        long skuId = col("pro_sku_id", id);
        post(EX + "inventory", map("id", id, "skuId", skuId, "inScoreInventoryEnum", "ADD", "inventory", 3));
        post(EX + "inventory", map("id", id, "skuId", skuId, "inScoreInventoryEnum", "REDUCE", "inventory", 2));
        // 5 + 3 − 2 = 6.
        assertEquals(6, sku(id).getIntValue("count"));

        post(EX + "earlyEnd/" + id, null);
        post(EX + "del/" + id, null);
        // earlyEnd leaves status 2, and del sets is_deleted to 1.
        assertEquals("2 1", col("status", id) + " " + col("is_deleted", id));
    }

    @Test
    public void receiveRefusals() {
        // poor has 29 points, one short of the 30 price. off is created disabled.
        long rich = member(mer, 1, 1000), poor = member(mer, 1, 29), off = member(mer, 0, 1000);
        long on = open("On", 5, 1), empty = open("Empty", 0, 1), gone = open("Gone", 5, 1), deleted = open("Deleted", 5, 1);
        long future = exchange("Future", 5, 1, now + DAY, now + 2 * DAY);
        // Points the exchange at a SKU id the stub does not know.
        jdbc.update("update score_exchange set pro_sku_id = ? where id = ?", b + 999, gone);
        post(EX + "del/" + deleted, null);
        // The deleted exchange is left out of the list, so 4 of the 5 appear.
        assertEquals(4, this.<JSONObject>ok(GET, EX + "find-score-exchange-list", map("merchantId", mer, "status", -1)).getJSONObject("data").getJSONArray("items").size());
        // Each refusal isolates one check. The member is rich and enabled except where the member
        // is what is being tested.
        assertEquals("活动未进行", err(receive(future, rich)));
        assertEquals("活动已删除", err(receive(deleted, rich)));
        assertEquals("该活动的商品已删除或不存在", err(receive(gone, rich)));
        assertEquals("该活动的商品库存已不足", err(receive(empty, rich)));
        assertEquals("会员已被禁用", err(receive(on, off)));
        assertEquals("兑换商品时，扣除会员积分出错", err(receive(on, poor)));
        assertTrue(receive(on, rich).getBooleanValue("success"));
        // everyoneLimit is 1, so a second receive is refused.
        assertEquals("您兑换已达上限，不能再兑换了", err(receive(on, rich)));
        // 被拒绝的兑换不留下任何数据
        assertEquals("29 970 1 1", score(poor) + " " + score(rich) + " " + col("already_count", on) + " " + count("score_exchange_record where score_exchange_id = ?", on));
    }

    @Test
    public void receivesOneAfterAnotherCountEveryExchange() throws Exception {
        // Stock of 50 and a very high per-member limit, so only overlapping calls could make a
        // receive fail.
        long id = open("Many", 50, 99999);
        long[] members = new long[16];
        for (int i = 0; i < members.length; i++) {
            members[i] = member(mer, 1, 1000);
        }
        // 每个调用比前一个晚几毫秒，使一个调用读取活动时另一个正在兑换
        atOnce(16, i -> {
            try {
                Thread.sleep(i * 4);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return receive(id, members[i]);
        });
        // The record count and already_count must both reach 16, so no concurrent increment may be
        // lost.
        assertEquals("16 16", count("score_exchange_record where score_exchange_id = ?", id) + " " + col("already_count", id));
    }

    @Test
    public void exchangeStatusByDates() {
        // Dates are passed as strings. modify-status is given a reference time of 2000-06-01
        // 00:00:00, with the space encoded as %20.
        long ended = exchange("X1", 1, 1, "1999-01-01", "1999-12-31");
        long running = exchange("X2", 1, 1, "2000-01-01", "2000-12-31");
        long later = exchange("X3", 1, 1, "2001-01-01", "2001-12-31");
        post(EX + "modify-status?startTime=2000-06-01%2000:00:00", null);
        // A window before the reference time gets 2, one containing it gets 1, and one after it
        // gets 0.
        assertEquals("2 1 0", col("status", ended) + " " + col("status", running) + " " + col("status", later));
    }

    private JSONObject verify(long code) {
        return post(REC + "verification-code", map("code", code, "merchantId", mer));
    }

    private long code(long member) {
        // Takes the lowest code among the member's records.
        return jdbc.queryForObject("select min(code) from score_exchange_record where member_id = ?", Long.class, member);
    }

    @Test
    public void exchangeRecords() {
        // A limit of 9 lets m1 receive twice.
        long m1 = member(mer, 1, 100), m2 = member(mer, 1, 100), id = open("Cup", 5, 9);
        receive(id, m1);
        receive(id, m1);
        long r2 = receive(id, m2).getLongValue("data");
        JSONObject page = get(REC + "query-list", map("merchantId", mer)), first = page.getJSONArray("items").getJSONObject(0);
        // The first item is m2's, the last record made. The member's mobile equals its id, as the
        // assertion shows.
        assertEquals("3 Cup " + m2, page.get("total") + " " + first.getString("goodsName") + " " + first.getString("mobile"));
        page = get(REC + "h5-query-list", map("merchantId", mer, "memberId", m1, "pageNO", 1, "pageSize", 1));
        // m1 has two records, and page size 1 returns one of them.
        assertEquals("2 1", page.get("total") + " " + page.getJSONArray("items").size());
        assertEquals(m2, get(REC + "query-list", map("merchantId", mer, "mobile", String.valueOf(m2))).getJSONArray("items").getJSONObject(0).getLongValue("memberId"));
        assertEquals(0, get(REC + "query-list", map("merchantId", mer, "mobile", "10000000000")).getIntValue("total"));
        // A different merchant sees no records.
        assertEquals(0, this.<JSONObject>ok(GET, REC + "query-list", map("merchantId", mer + 1)).getIntValue("total"));

        // Verification sets status 1 and use_time on m2's record.
        assertTrue(verify(code(m2)).getBooleanValue("success"));
        assertEquals(1, count("score_exchange_record where member_id = ? and status = 1 and use_time is not null", m2));
        assertEquals("该提货码已被核销", err(verify(code(m2))));
        assertEquals("该提货码不存在", err(verify(-1)));
        JSONObject stats = get(REC + "get-stats", map("merchantId", mer));
        // One verified record (m2's) and two pending ones (m1's).
        assertEquals("1 2", stats.get("deliveryCount") + " " + stats.get("noDeliveryCount"));
        stats = get(REC + "get-stats", map("merchantId", mer, "mobile", String.valueOf(m2)));
        assertEquals("1 0", stats.get("deliveryCount") + " " + stats.get("noDeliveryCount"));
        assertEquals(code(m2), get(REC + "query-score-exchange-record-detail//" + r2, null).getJSONObject("data").getLongValue("code"));

        post(EX + "earlyEnd/" + id, null);
        // m1's code then fails on an ended exchange, then a deleted exchange, then a missing
        // member. Each check is reached only once the earlier ones pass.
        assertEquals("活动未开始或已结束", err(verify(code(m1))));
        post(EX + "del/" + id, null);
        assertEquals("活动已经删除", err(verify(code(m1))));
        jdbc.update("delete from mbr where id = ?", m1);
        assertEquals("会员信息不存在", err(verify(code(m1))));

        // Removes m2's records only; m1's two remain.
        post(REC + "del-score-exchange/" + m2, null);
        assertEquals("0 2", count("score_exchange_record where member_id = ?", m2) + " " + count("score_exchange_record where member_id = ?", m1));
    }
}
