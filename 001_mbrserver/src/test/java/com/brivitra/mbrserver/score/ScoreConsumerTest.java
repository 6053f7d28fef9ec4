/*
 * Sends payment and refund events through RocketMQ and checks three effects: the score the server
 * grants or takes back, the score_flow rows it writes, and the member messages it publishes.
 * Events are built as Suppliers so sendUntil can resend the same event until its effect shows.
 * messageSent finds published messages by key through the broker's query API. Rules, the card spec
 * switch, members and cards are set up first, and the refunds rely on the payments already being
 * credited.
 */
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

/** 经由 broker 的支付与退款事件赠送和收回积分 */
public class ScoreConsumerTest extends ScoreTestSupport {

    @Autowired
    private RocketMQTemplate mq;

    /**
     * All ids are offsets from b: mer is the merchant, and s1 and s2 are the two SKUs.
     */
    private final long mer = b + 1, s1 = b + 11, s2 = b + 12;

    private SendResult send(String tag, String key, Map<String, Object> event) {
        // The destination uses topic:tag form. The KEYS header sets the message key that
        // messageSent searches by.
        return mq.syncSend("DREAM_ONE_TOPIC:" + tag, MessageBuilder.withPayload(JSON.toJSONString(event)).setHeader("KEYS", key).build());
    }

    private Supplier<SendResult> pay(long order, long mbr, Long card, int amount, Object... items) {
        // A null card makes this a WXPAY payment; otherwise it is MBR_CARD with that card id. The
        // order number doubles as the message key.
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

    /** 以该 key 发出的消息中是否有一条（标签加消息体）含有所有这些片段 */
    private boolean messageSent(String key, String... parts) {
        try {
            // Fetches up to 32 messages with this key over all time. Each message's tag is joined
            // with its UTF-8 body, and the check matches if any one of them holds every part. Any
            // exception returns false, so a polling caller simply tries again.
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
        // s1 earns 2 points per 10 of amount, and s2 earns 1 point per 4.
        post("/mbr-srv/score-rule/save", map("merchantId", mer, "amount", 10, "score", 2, "skuIds", asList(s1)));
        post("/mbr-srv/score-rule/save", map("merchantId", mer, "amount", 4, "score", 1, "skuIds", asList(s2)));
        // Only card spec 1 gets the switch turned on; spec 2 has no config row.
        jdbc.update("insert into mbr_card_spec_config (merchant_id, card_spec_id, `key`, `value`) values (?, 1, 'STORED_PAY_SCORE_SWITCH', '1')", mer);
        // Both members start enabled with 0 score. c1 (spec 1) and c2 (spec 2) both belong to
        // holder.
        long wx = member(mer, 1, 0), holder = member(mer, 1, 0), c1 = b + 21, c2 = b + 22;
        jdbc.update("insert into mbr_identity (member_id, merchant_id, open_id) values (?, ?, ?), (?, ?, ?)", wx, mer, "o" + wx, holder, mer, "o" + holder);
        jdbc.update("insert into mbr_card (id, member_id, card_spec_id) values (?, ?, 1), (?, ?, 2)", c1, holder, c2, holder);
        long o1 = b + 501, o2 = b + 502, o3 = b + 503;

        // 单个 SKU 的微信支付：按实付金额计算，35 / 10 = 3 x 2；并通知会员
        Supplier<SendResult> payO1 = pay(o1, wx, null, 35, item(s1, 5, "7.5", "0.5"));
        payO1.get();
        // The event was already sent once and is resent until the score shows. The final flow
        // count shows a repeat does not grant twice.
        sendUntil(payO1, "o1 score", () -> score(wx) == 6);
        // Waits up to 60 seconds for the member message.
        assertTrue(poll(() -> messageSent("SCO-" + o1, "MBR_MSG_TAG", "CONSUMER_OTHER", "\"giftScore\":6"), 60_000));
        // 储值支付计积分的卡种的会员卡，两个 SKU：每条规则按 数量 x（原价 - 优惠价）计算，14 -> 1 x 2，24 -> 6 x 1
        sendUntil(pay(o2, holder, c1, 38, item(s1, 2, "7.5", "0.5"), item(s2, 3, "8.1", "0.1")), "o2 score", () -> score(holder) == 8);
        // 开关关闭的卡种的会员卡：不赠送积分，但照样发送消息
        sendUntil(pay(o3, holder, c2, 50, item(s1, 1, "50", "0")), "o3 message", () -> messageSent("SCO-" + o3, "MBR_MSG_TAG", "CONSUMER_MBRCARD"));

        // 部分退款不收回积分；全额退款收回该订单赠送的积分，且只收回一次
        awaitConsumed(MbrScoreRuleConsumer.class, refund(b + 601, o2, 1, holder, c1).get());
        assertEquals(8, score(holder));
        Supplier<SendResult> full = refund(b + 602, o2, 2, holder, c1);
        full.get();
        sendUntil(full, "full refund", () -> score(holder) == 0);
        sendUntil(refund(b + 603, o1, 2, wx, null), "o1 refund", () -> score(wx) == 0);
        // The full refund was delivered at least twice, yet exactly one refund flow takes all 8
        // points and leaves a balance of 0.
        assertEquals(1, count("score_flow where order_refund_id = ? and type = 2 and score = 8 and post_trade_balance = 0", b + 602));
        // 赠送和退款流水：o1 和全额退款各发送了两次，o2 每条规则各有一条赠送流水
        assertEquals("2 3 0", count("score_flow where order_id = ?", o1) + " " + count("score_flow where order_id = ?", o2) + " " + count("score_flow where order_id = ?", o3));
    }
}
