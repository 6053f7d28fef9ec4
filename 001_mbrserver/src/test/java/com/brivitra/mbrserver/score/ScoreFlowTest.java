/*
 * Checks the score-flow endpoints that add, filter, page, sum and delete flow rows. Also checks
 * the member-score endpoints for manual changes, counts and grouped totals. Flows are written
 * directly through add, while hand-modify changes a member's score and writes its own flow under
 * the given user id.
 */
package com.brivitra.mbrserver.score;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/** 积分流水以及会员的积分 */
public class ScoreFlowTest extends ScoreTestSupport {

    private static final String F = "/mbr-srv/score-flow/", S = "/mbr-srv-score/";

    private final long mer = b + 1;

    @Test
    public void scoreFlows() {
        // order links the first two flows, and refund links the second.
        long mbr = member(mer, 1, 0), order = b + 500, refund = b + 600;
        post(F + "add", map("memberId", mbr, "merchantId", mer, "type", 1, "score", 30, "postTradeBalance", 30, "orderId", order, "remark", "gift"));
        post(F + "add", map("memberId", mbr, "merchantId", mer, "type", 2, "score", 10, "postTradeBalance", 20, "orderId", order, "orderRefundId", refund));
        post(F + "add", map("memberId", mbr, "merchantId", mer, "type", 5, "score", 7, "postTradeBalance", 27));
        assertEquals(3, get(F + "find-score-flow", map("memberId", mbr, "merchantId", mer)).getJSONArray("data").size());
        // Filtering on the type list [2] keeps only the refund flow.
        JSONArray refunds = get(F + "find-score-flow", map("memberId", mbr, "merchantId", mer, "type", asList(2))).getJSONArray("data");
        assertEquals("1 10", refunds.size() + " " + refunds.getJSONObject(0).get("score"));
        long gift = jdbc.queryForObject("select id from score_flow where member_id = ? and type = 1", Long.class, mbr);
        assertEquals("gift", get(F + "get/" + gift, null).getJSONObject("data").getString("remark"));
        assertEquals(2, get(F + "get-by-orderid/" + order, null).getJSONArray("data").size());
        // These endpoints return bare numbers as text. The order sum with type 1 is the 30 gift,
        // and the refund sum with type 2 is the 10 taken back.
        assertEquals(30, Long.parseLong(call(HttpMethod.GET, F + "sum-score-from-order?orderId=" + order + "&scoreType=1", null).getBody()));
        assertEquals(10, Long.parseLong(call(HttpMethod.GET, F + "sum-score-from-refund?refundId=" + refund + "&scoreType=2", null).getBody()));
        // Page 2 of size 2 over 3 flows holds 1 item.
        JSONObject page = get(F + "find-score-credit", map("memberId", mbr, "merchantId", mer, "pageNO", 2, "pageSize", 2));
        assertEquals("3 1", page.get("total") + " " + page.getJSONArray("items").size());
        post(F + "delete/" + mbr, null);
        assertEquals(0, count("score_flow where member_id = ?", mbr));
    }

    private JSONObject hand(long mbr, Integer tag, int score) {
        // tag 1 adds, -1 subtracts and null is refused. userId 5 ends up in user_id.
        return post(S + "hand-modify", map("memberId", mbr, "merchantId", mer, "tag", tag, "score", score, "userId", 5));
    }

    private JSONObject list(long mbr, Integer type) {
        return get(S + "query-mbr-score/list", map("memberId", mbr, "merchantId", mer, "type", type)).getJSONObject("data");
    }

    @Test
    public void handModifiesAtOnceLoseNoChange() throws Exception {
        long mbr = member(mer, 1, 100);
        // Eight +1 changes run at once. The final score must be 100 plus exactly the successful
        // ones, so no update may be lost.
        long applied = atOnce(8, i -> hand(mbr, 1, 1)).stream().filter(r -> r.getBooleanValue("success")).count();
        assertEquals(100 + applied, score(mbr));
    }

    @Test
    public void memberScore() {
        long mbr = member(mer, 1, 100);
        // 100 + 20 − 15 = 105.
        hand(mbr, 1, 20);
        hand(mbr, -1, 15);
        assertEquals("可用积分不足，不允许减少", err(hand(mbr, -1, 1000)));
        assertEquals("未选择增加或者减少积分", err(hand(mbr, null, 10)));
        assertEquals("积分数值不正确", err(hand(mbr, 1, -1)));
        JSONObject amount = get(S + "find-mbr-score/count/" + mbr, null).getJSONObject("data");
        assertEquals("105 105", amount.get("availableScore") + " " + amount.get("totalScore"));
        // Unknown member id.
        assertEquals("9999", get(S + "find-mbr-score/count/" + (b + 99), null).getString("errCode"));
        // The increase is written as type 5 and the decrease as type 6, each with the balance left
        // after it.
        assertEquals(2, count("score_flow where member_id = ? and user_id = 5 and (type = 5 and score = 20 and post_trade_balance = 120 or type = 6 and score = 15 and post_trade_balance = 105)", mbr));

        JSONObject list = list(mbr, null);
        // The decrease, the most recent change, comes first.
        assertEquals("2 手动减少", list.get("total") + " " + list.getJSONArray("items").getJSONObject(0).getString("typeText"));
        // Filter 5 returns both manual entries; filter 1 returns none.
        assertEquals("2 0", list(mbr, 5).get("total") + " " + list(mbr, 1).get("total"));
        JSONArray groups = get(S + "find-mbr-score/group-count", map("memberId", mbr, "merchantId", mer)).getJSONArray("data");
        assertEquals("[5, 6] [20, 15]", groups.stream().map(g -> ((JSONObject) g).get("type")).collect(Collectors.toList()) + " "
                + groups.stream().map(g -> ((JSONObject) g).get("score")).collect(Collectors.toList()));
        // 5 here, the same as 20 added minus 15 removed.
        assertEquals(5, Long.parseLong(call(HttpMethod.GET, S + "count-mbr-score/" + mbr, null).getBody()));
    }
}
