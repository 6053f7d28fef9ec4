package com.brivitra.mbrserver.score;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

/** J21 score flows and J22 a member's score */
public class ScoreFlowTest extends ScoreTestSupport {

    private static final String F = "/mbr-srv/score-flow/", S = "/mbr-srv-score/";

    private final long mer = b + 1;

    @Test
    public void scoreFlowsJob() {
        long mbr = member(mer, 1, 0), order = b + 500, refund = b + 600;
        post(F + "add", m("memberId", mbr, "merchantId", mer, "type", 1, "score", 30, "postTradeBalance", 30, "orderId", order, "remark", "gift"));
        post(F + "add", m("memberId", mbr, "merchantId", mer, "type", 2, "score", 10, "postTradeBalance", 20, "orderId", order, "orderRefundId", refund));
        post(F + "add", m("memberId", mbr, "merchantId", mer, "type", 5, "score", 7, "postTradeBalance", 27));
        assertEquals(3, get(F + "find-score-flow", m("memberId", mbr, "merchantId", mer)).get("data").size());
        JsonNode refunds = get(F + "find-score-flow", m("memberId", mbr, "merchantId", mer, "type", asList(2))).get("data");
        assertEquals("1 10", refunds.size() + " " + refunds.get(0).get("score"));
        long gift = jdbc.queryForObject("select id from score_flow where member_id = ? and type = 1", Long.class, mbr);
        assertEquals("gift", get(F + "get/" + gift, null).get("data").get("remark").asText());
        assertEquals(2, get(F + "get-by-orderid/" + order, null).get("data").size());
        assertEquals(30, get(F + "sum-score-from-order?orderId=" + order + "&scoreType=1", null).asLong());
        assertEquals(10, get(F + "sum-score-from-refund?refundId=" + refund + "&scoreType=2", null).asLong());
        JsonNode page = get(F + "find-score-credit", m("memberId", mbr, "merchantId", mer, "pageNO", 2, "pageSize", 2));
        assertEquals("3 1", page.get("total") + " " + page.get("items").size());
        post(F + "delete/" + mbr, null);
        assertEquals(0, count("score_flow where member_id = ?", mbr));
    }

    private JsonNode hand(long mbr, Integer tag, int score) {
        return post(S + "hand-modify", m("memberId", mbr, "merchantId", mer, "tag", tag, "score", score, "userId", 5));
    }

    private JsonNode list(long mbr, Integer type) {
        return get(S + "query-mbr-score/list", m("memberId", mbr, "merchantId", mer, "type", type)).get("data");
    }

    @Test
    public void memberScoreJob() {
        long mbr = member(mer, 1, 100);
        hand(mbr, 1, 20);
        hand(mbr, -1, 15);
        assertEquals("可用积分不足，不允许减少", err(hand(mbr, -1, 1000)));
        assertEquals("未选择增加或者减少积分", err(hand(mbr, null, 10)));
        assertEquals("积分数值不正确", err(hand(mbr, 1, -1)));
        JsonNode amount = get(S + "find-mbr-score/count/" + mbr, null).get("data");
        assertEquals("105 105", amount.get("availableScore") + " " + amount.get("totalScore"));
        assertEquals("9999", get(S + "find-mbr-score/count/" + (b + 99), null).get("errCode").asText());
        assertEquals(2, count("score_flow where member_id = ? and user_id = 5 and (type = 5 and score = 20 and post_trade_balance = 120 or type = 6 and score = 15 and post_trade_balance = 105)", mbr));

        JsonNode list = list(mbr, null);
        assertEquals("2 手动减少", list.get("total") + " " + list.get("items").get(0).get("typeText").asText());
        assertEquals("2 0", list(mbr, 5).get("total") + " " + list(mbr, 1).get("total"));
        JsonNode groups = get(S + "find-mbr-score/group-count", m("memberId", mbr, "merchantId", mer)).get("data");
        assertEquals("[5, 6] [20, 15]", groups.findValues("type") + " " + groups.findValues("score"));
        assertEquals(5, get(S + "count-mbr-score/" + mbr, null).asLong());
    }
}
