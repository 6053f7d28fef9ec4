package com.brivitra.mbrserver.score;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.brivitra.mbrserver.score.mvc.mq.MbrScoreRuleConsumer;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Supplier;

import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.support.MessageBuilder;

/** J23: pay and refund events through the broker give and take back score */
public class ScoreConsumerTest extends ScoreTestSupport {

    @Autowired
    private RocketMQTemplate mq;

    private final long mer = b + 1, s1 = b + 11, s2 = b + 12;

    private SendResult send(String tag, String key, Map<String, Object> event) {
        return mq.syncSend("DREAM_ONE_TOPIC:" + tag, MessageBuilder.withPayload(JSON.toJSONString(event)).setHeader("KEYS", key).build());
    }

    private Supplier<SendResult> pay(long order, long mbr, Long card, int amount, Object... items) {
        return () -> send("PAY_SUCCESS_TAG", "SCO-" + order, map("orderId", order, "orderNumber", "SCO-" + order, "orderType", 1, "payStatus", 1,
                "payEntry", card == null ? "WXPAY" : "MBR_CARD", "payTime", 1L, "realPayAmount", amount, "merchantId", mer, "mbrId", mbr,
                "mbrCardId", card, "orderSkuItems", asList(items)));
    }

    private static Map<String, Object> item(long sku, int quantity, String price, String discount) {
        return map("proSkuId", sku, "quantity", quantity, "originalPrice", price, "discountPrice", discount);
    }

    private Supplier<SendResult> refund(long refund, long order, int status, long mbr, Long card) {
        return () -> send("REFUND_SUCCESS_TAG", "SCO-" + refund, map("orderId", order, "refundId", refund, "orderRefundNumber", "SCO-" + refund,
                "orderStatus", status, "payEntry", card == null ? "WXPAY" : "MBR_CARD", "merchantId", mer, "mbrId", mbr, "mbrCardId", card));
    }

    /** sends (again) until done: every running server takes the same Redis lock per message key, so this one may skip it */
    private boolean messageSent(String key, String... parts) {
        try {
            return mq.getProducer().queryMessage("DREAM_ONE_TOPIC", key, 32, 0, Long.MAX_VALUE).getMessageList().stream()
                    .map(e -> e.getTags() + new String(e.getBody(), StandardCharsets.UTF_8)).anyMatch(s -> asList(parts).stream().allMatch(s::contains));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void payAndRefundEvents() {
        skus(s1, "92#", s2, "95#");
        stub("/stub/merchants", asList(map("id", mer, "name", "M")));
        post("/mbr-srv/score-rule/save", map("merchantId", mer, "amount", 10, "score", 2, "skuIds", asList(s1)));
        post("/mbr-srv/score-rule/save", map("merchantId", mer, "amount", 4, "score", 1, "skuIds", asList(s2)));
        jdbc.update("insert into mbr_card_spec_config (merchant_id, card_spec_id, `key`, `value`) values (?, 1, 'STORED_PAY_SCORE_SWITCH', '1')", mer);
        long wx = member(mer, 1, 0), holder = member(mer, 1, 0), c1 = b + 21, c2 = b + 22;
        jdbc.update("insert into mbr_identity (member_id, merchant_id, open_id) values (?, ?, ?), (?, ?, ?)", wx, mer, "o" + wx, holder, mer, "o" + holder);
        jdbc.update("insert into mbr_card (id, member_id, card_spec_id) values (?, ?, 1), (?, ?, 2)", c1, holder, c2, holder);
        long o1 = b + 501, o2 = b + 502, o3 = b + 503;

        // WeChat pay of one SKU: the real pay amount counts, 35 / 10 = 3 x 2; the member is told
        Supplier<SendResult> payO1 = pay(o1, wx, null, 35, item(s1, 5, "7.5", "0.5"));
        payO1.get();
        sendUntil(payO1, "o1 score", () -> score(wx) == 6);
        assertTrue(poll(() -> messageSent("SCO-" + o1, "MBR_MSG_TAG", "CONSUMER_OTHER", "\"giftScore\":6"), 60_000));
        // card of a spec counting stored-value pay, two SKUs: per rule quantity x (price - discount), 14 -> 1 x 2, 24 -> 6 x 1
        sendUntil(pay(o2, holder, c1, 38, item(s1, 2, "7.5", "0.5"), item(s2, 3, "8.1", "0.1")), "o2 score", () -> score(holder) == 8);
        // card of a spec with the switch off: no score, the message all the same
        sendUntil(pay(o3, holder, c2, 50, item(s1, 1, "50", "0")), "o3 message", () -> messageSent("SCO-" + o3, "MBR_MSG_TAG", "CONSUMER_MBRCARD"));

        // a partial refund takes nothing; the full one takes the order's gift back, once
        awaitConsumed(MbrScoreRuleConsumer.class, refund(b + 601, o2, 1, holder, c1).get());
        assertEquals(8, score(holder));
        Supplier<SendResult> full = refund(b + 602, o2, 2, holder, c1);
        full.get();
        sendUntil(full, "full refund", () -> score(holder) == 0);
        sendUntil(refund(b + 603, o1, 2, wx, null), "o1 refund", () -> score(wx) == 0);
        assertEquals(1, count("score_flow where order_refund_id = ? and type = 2 and score = 8 and post_trade_balance = 0", b + 602));
        // gift and refund flows: o1 and the full refund were sent twice, o2 has one gift per rule
        assertEquals("2 3 0", count("score_flow where order_id = ?", o1) + " " + count("score_flow where order_id = ?", o2) + " " + count("score_flow where order_id = ?", o3));
    }
}
