/*
 * Runs against a running server: the rule and flow endpoints are called over HTTP, and the pay and
 * refund consumers are driven by real RocketMQ messages. Effects are then checked straight in the
 * database. Every id derives from a random merchant id set before each test, which is also the
 * card spec id, so repeated runs don't collide. The event test also starts its own push consumer,
 * which collects the member messages the server publishes so their contents can be asserted.
 */
package com.brivitra.mbrserver.stored;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.mbrserver.ServerTestBase;
import com.brivitra.mbrserver.stored.mvc.mq.MbrStoredRulePaySuccessConsumer;
import com.brivitra.mbrserver.stored.mvc.mq.MbrStoredRuleRefundSuccessConsumer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.common.UtilAll;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 充值规则、储值流水、支付与退款事件（经由 broker）：对已启动的服务进行测试。 */
public class StoredTest extends ServerTestBase {

    /**
     * Path prefixes: RULE for recharge-rule endpoints, FLOW for stored-flow endpoints.
     */
    private static final String RULE = "/mbr-srv/stored-rule/", FLOW = "/mbr-srv-stored/";

    /**
     * Used by send to publish pay and refund events for the server's consumers.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /** 商户 id，同时也是卡种 id 以及本测试其他所有 id 的基数 */
    private long mer;

    @Before
    public void setUp() {
        // A multiple of 100 between 1e9 and 9e9, so the offsets used here (up to +48) stay inside
        // this test's own block of 100 ids, while mer * 10 gives order ids in another range.
        mer = ThreadLocalRandom.current().nextLong(10_000_000L, 90_000_000L) * 100;
        // The card spec is named 'gold' so the stored-flow detail can be checked for its
        // cardSpecText.
        jdbc.update("insert into mbr_card_spec (id, name) values (?, 'gold')", mer);
    }

    private long rule(long id, long merchantId, int giftType, String content, int enable, int top) {
        // Every seeded rule has amount 100 and gift name 'x' and belongs to card spec mer; the id
        // is returned so calls can be chained into variables.
        jdbc.update("insert into stored_recharge_rule (id, merchant_id, card_spec_id, name, amount, gift_type, gift_content, gift_content_name, enable, top_recommended)"
                + " values (?, ?, ?, ?, 100, ?, ?, 'x', ?, ?)", id, merchantId, mer, "r" + id, giftType, content, enable, top);
        return id;
    }

    private int ruleInt(String column, long id) {
        // The column name is concatenated into the SQL, so only literal column names are passed.
        return jdbc.queryForObject("select " + column + " from stored_recharge_rule where id = ?", Integer.class, id);
    }

    /** 该商户的一个会员，持有一张余额为 50 的卡，openid 为 "oid" */
    private void memberWithCard(long member, long card) {
        // The starting score of 10 makes a 40-point gift read as 50 later.
        jdbc.update("insert into mbr (id, merchant_id, name, mobile, available_score) values (?, ?, 'stored', '13900000000', 10)", member, mer);
        // The card starts at balance 50 with 100 recharged to date; a 100 recharge with a 20 gift
        // then gives 50 + 100 + 20 = 170.
        jdbc.update("insert into mbr_card (id, member_id, card_spec_id, card_number, available_amount, history_recharge_amount) values (?, ?, ?, 'C', 50, 100)", card, member, mer);
        // The 'oid' openid is what the member message is expected to carry.
        jdbc.update("insert into mbr_identity (member_id, merchant_id, open_id) values (?, ?, 'oid')", member, mer);
    }

    /** 事件的副本，其中部分字段已修改 */
    private static JSONObject with(JSONObject base, Object... kv) {
        // Works on a clone so the base event can be sent again unchanged, e.g. the first pay event
        // is resent as a duplicate.
        JSONObject copy = (JSONObject) base.clone();
        copy.putAll(map(kv));
        return copy;
    }

    private static void await(String what, BooleanSupplier done) {
        // Fails the test if the condition isn't met within 20 seconds.
        assertTrue("timed out waiting for " + what, poll(done, 20_000));
    }

    private SendResult send(String tag, JSONObject event) {
        // RocketMQTemplate takes "topic:tag" as the destination; the send is synchronous, and its
        // SendResult is handed to awaitConsumed.
        return rocketMQTemplate.syncSend("DREAM_ONE_TOPIC:" + tag, event.toJSONString());
    }

    /** 该订单的储值流水条数 */
    private int flows(long orderId) {
        return jdbc.queryForObject("select count(*) from stored_flow where order_id = ?", Integer.class, orderId);
    }

    /**
     * The order number is "ST" + orderId, which is the key the message watcher files captured
     * messages under.
     */
    private JSONObject pay(long orderId, int orderType, long card, long ruleId, int amount) {
        // Order type 1 is paid by member card (a consumption); any other type is a WXPAY recharge.
        // mbrId is always mer + 11, the member the event test creates.
        return map("orderId", orderId, "orderNumber", "ST" + orderId, "orderType", orderType, "payStatus", 1,
                "payEntry", orderType == 1 ? "MBR_CARD" : "WXPAY", "payTime", System.currentTimeMillis(), "realPayAmount", amount,
                "merchantId", mer, "mbrId", mer + 11, "mbrCardId", card, "storedRechargeRuleId", ruleId);
    }

    @Test
    public void rechargeRulesSaveListGetModifyDelete() {
        // A second merchant whose saved rule must not show up in mer's lists.
        long merB = mer + 1;
        JSONObject save = map("merchantId", mer, "cardSpecId", mer, "amount", 100, "giftType", 1, "giftContent", "20",
                "giftContentName", "20元", "name", "r1", "enable", 1, "enableEnum", "ENABLED");
        assertTrue(post(RULE + "save", save).getBooleanValue("success"));
        assertTrue(post(RULE + "save", map("merchantId", mer, "cardSpecId", mer, "amount", 200, "giftType", 3, "giftContent", "50",
                "giftContentName", "50分", "name", "r2", "enable", 0, "enableEnum", "DISABLED")).getBooleanValue("success"));
        assertTrue(post(RULE + "save", with(save, "merchantId", merB)).getBooleanValue("success"));

        JSONObject page = get(RULE + "find-stored-recharge-rule-list", map("merchantId", mer, "cardSpecId", mer, "pageNO", 1, "pageSize", 10)).getJSONObject("data");
        // Only the two rules saved for mer count; merB's copy is excluded.
        assertEquals(2, page.getIntValue("total"));
        JSONArray items = page.getJSONArray("items");
        assertEquals("enabled rules first", "r1", items.getJSONObject(0).getString("name"));
        long r1 = items.getJSONObject(0).getLongValue("id"), r2 = items.getJSONObject(1).getLongValue("id");
        // This endpoint returns a bare JSON array rather than a Result, so its raw body is parsed;
        // the enable = 1 filter leaves only r1.
        JSONArray enabled = JSON.parseArray(call(HttpMethod.GET, RULE + "find-list",
                map("merchantId", mer, "cardSpecId", mer, "enable", 1, "pageNO", 1, "pageSize", 10)).getBody());
        assertEquals(1, enabled.size());
        assertEquals(r1, enabled.getJSONObject(0).getLongValue("id"));

        assertEquals("r2", get(RULE + "get", map("merchantId", mer, "cardSpecId", mer, "storedRuleId", r2)).getJSONObject("data").getString("name"));
        // The same rule fetched under another merchant id is refused.
        assertFalse(get(RULE + "get", map("merchantId", merB, "cardSpecId", mer, "storedRuleId", r2)).getBooleanValue("success"));
        JSONObject byId = get(RULE + "get/" + r1, null).getJSONObject("data");
        assertEquals("20", byId.getString("giftContent"));
        // compareTo ignores BigDecimal scale, so 100 and 100.00 compare equal.
        assertEquals(0, new BigDecimal("100").compareTo(byId.getBigDecimal("amount")));
        assertFalse(get(RULE + "get/" + (mer * 10), null).getBooleanValue("success"));
        // The id mer * 10 isn't a rule created here, so it is skipped and only r1 and r2 come
        // back.
        assertEquals(2, post(RULE + "find-by-ids", Arrays.asList(r1, r2, mer * 10)).getJSONArray("data").size());

        // 赠品相同：只改变状态；赠品不同：新增一行规则，保留旧规则
        JSONObject modify = map("id", r1, "merchantId", mer, "cardSpecId", mer, "name", "r1", "amount", 100, "giftType", 1,
                "giftContent", "20", "giftContentName", "20元", "enableEnum", "DISABLED");
        // Same gift as stored: only the status changes, so r1 ends up disabled.
        assertTrue(post(RULE + "modify", modify).getBooleanValue("success"));
        assertEquals(0, ruleInt("enable", r1));
        // Changed gift content: r1 stays disabled as it was, and a new enabled row with content
        // "30" appears.
        assertTrue(post(RULE + "modify", modify.fluentPut("giftContent", "30").fluentPut("enableEnum", "ENABLED")).getBooleanValue("success"));
        assertEquals(0, ruleInt("enable", r1));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from stored_recharge_rule where merchant_id = ? and gift_content = '30' and enable = 1", Integer.class, mer));
        long noGift = rule(mer + 35, mer, 1, null, 1, 0);
        // A rule whose gift content is null can still be modified and disabled.
        assertTrue(post(RULE + "modify", with(modify, "id", noGift, "name", "r" + noGift, "giftContent", null, "giftContentName", "x", "enableEnum", "DISABLED")).getBooleanValue("success"));
        assertEquals(0, ruleInt("enable", noGift));

        // 删除赠券规则时也会删除其卡券
        jdbc.update("insert into coupon (id, merchant_id, name) values (?, ?, 'gift')", mer + 5, mer);
        // Gift type 2 means the gift content holds a coupon id.
        long couponRule = rule(mer + 30, mer, 2, String.valueOf(mer + 5), 0, 0);
        assertTrue(post(RULE + "del", map("storedRuleId", couponRule)).getBooleanValue("success"));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from coupon where id = ?", Integer.class, mer + 5));
        // Deleting the same rule again is rejected because the row is gone.
        assertEquals("规则不存在", post(RULE + "del", map("storedRuleId", couponRule)).getString("errMsg"));
        assertEquals("规则ID不能为空", post(RULE + "del", map()).getString("errMsg"));
    }

    @Test
    public void topRecommendIsOnePerMerchantAndEnableSwitches() {
        // a is enabled, b is disabled, and other belongs to merchant mer + 1 and is already the
        // top recommendation.
        long a = rule(mer + 31, mer, 1, "5", 1, 0), b = rule(mer + 32, mer, 1, "6", 0, 0), other = rule(mer + 33, mer + 1, 1, "7", 1, 1);
        JSONObject top = map("merchantId", mer, "cardSpecId", mer, "storedRuleId", a, "topRecommended", "YES");
        assertTrue(post(RULE + "top_recommended", top).getBooleanValue("success"));
        assertEquals(1, ruleInt("top_recommended", a));
        // Moving the top flag to b clears it on a; it stays one per merchant.
        assertTrue(post(RULE + "top_recommended", top.fluentPut("storedRuleId", b)).getBooleanValue("success"));
        assertEquals(0, ruleInt("top_recommended", a));
        assertEquals(1, ruleInt("top_recommended", b));
        assertEquals("another merchant's top rule stays", 1, ruleInt("top_recommended", other));
        // Unsetting the only top rule is refused, and b keeps its flag.
        assertEquals("至少保证一个星级推荐", post(RULE + "top_recommended", top.fluentPut("topRecommended", "No")).getString("errMsg"));
        assertEquals(1, ruleInt("top_recommended", b));
        // Rule b looked up under merchant mer + 1 doesn't exist there.
        assertEquals("商户规则不存在", post(RULE + "top_recommended", top.fluentPut("merchantId", mer + 1)).getString("errMsg"));

        JSONObject sw = map("merchantId", mer, "cardSpecId", mer, "storedRuleId", a, "enable", "ENABLED");
        // a is already enabled and b already disabled, so both switches are rejected; the second
        // request carries no merchant id.
        assertEquals("该规则状态不可启用", post(RULE + "enable", sw).getString("errMsg"));
        assertEquals("该规则状态不可禁用", post(RULE + "enable", map("storedRuleId", b, "enable", "DISABLED")).getString("errMsg"));
        assertTrue(post(RULE + "enable", sw.fluentPut("storedRuleId", b)).getBooleanValue("success"));
        assertEquals(1, ruleInt("enable", b));
        assertTrue(post(RULE + "enable", map("storedRuleId", a, "enable", "DISABLED")).getBooleanValue("success"));
        assertEquals(0, ruleInt("enable", a));

        // 每个商户每个卡种最多启用 10 条规则
        for (int i = 0; i < 9; i++) {
            rule(mer + 40 + i, mer, 1, "1", 1, 0);
        }
        // Enabling a would make 11, so it is refused; saving a new enabled rule is refused the
        // same way, while a disabled one is accepted.
        assertEquals("已达规则启用上限", post(RULE + "enable", sw.fluentPut("storedRuleId", a)).getString("errMsg"));
        JSONObject save = map("merchantId", mer, "cardSpecId", mer, "amount", 1, "giftType", 1, "giftContent", "1", "giftContentName", "1",
                "name", "n", "enable", 1, "enableEnum", "ENABLED");
        assertEquals("已达规则启用上限", post(RULE + "save", save).getString("errMsg"));
        assertTrue(post(RULE + "save", save.fluentPut("enable", 0).fluentPut("enableEnum", "DISABLED")).getBooleanValue("success"));
    }

    @Test
    public void storedFlows() {
        long member = mer + 11, card = mer + 21, order = mer * 10;
        memberWithCard(member, card);
        // A recharge of 100 (type 1) leaving 150; below, a gift of 20 (type 2) on the same order,
        // and a consumption (type 3) on another order.
        JSONObject flow = map("merchantId", mer, "memberId", member, "mbrCardId", card, "orderId", order, "type", 1, "amount", 100, "postTradingBalance", 150);
        post(FLOW + "insert-stored-flow", flow);
        post(FLOW + "insert-stored-flow", with(flow, "type", 2, "amount", 20, "postTradingBalance", 170));
        post(FLOW + "insert-stored-flow", with(flow, "orderId", order + 1, "type", 3, "amount", 30));

        JSONObject page = get(FLOW + "query-list", map("merchantId", mer, "memberId", member, "pageNO", 1, "pageSize", 10)).getJSONObject("data");
        // The list shows the gift inside its recharge row, so three flows show as two items.
        assertEquals("gifts go into their recharge", 2, page.getIntValue("total"));
        // The consumption is expected at index 0 and the recharge at index 1.
        JSONObject consume = page.getJSONArray("items").getJSONObject(0), recharge = page.getJSONArray("items").getJSONObject(1);
        assertEquals("会员卡消费", consume.getString("typeText"));
        assertEquals(0, new BigDecimal(20).compareTo(recharge.getBigDecimal("giftAmount")));
        // With a card spec filter this query lists all three flows as separate rows.
        assertEquals(3, get(FLOW + "query-stored-flow", map("merchantId", mer, "memberId", member, "cardSpecId", mer, "pageNO", 1, "pageSize", 10))
                .getJSONObject("data").getIntValue("total"));
        JSONObject account = get(FLOW + "count-card-account/" + card, null).getJSONObject("data");
        assertEquals(0, new BigDecimal(100).compareTo(account.getBigDecimal("amount")));
        // The expected 100 and 50 are the seeded card's recharge history and balance, not the
        // balances in the inserted flows.
        assertEquals(0, new BigDecimal(50).compareTo(account.getBigDecimal("balance")));

        long rechargeId = recharge.getLongValue("storedId");
        JSONObject detail = get(FLOW + "get-stored-flow?memberId=" + member + "&storedId=" + rechargeId, null).getJSONObject("data");
        assertEquals("充值", detail.getString("tradeTypeText"));
        assertEquals("gold", detail.getString("cardSpecText"));
        // The same flow id asked for under another member gives no data.
        assertNull(get(FLOW + "get-stored-flow?memberId=" + (member + 1) + "&storedId=" + rechargeId, null).get("data"));

        assertEquals(Boolean.TRUE, rest.getForObject(FLOW + "confirm-store-result?orderId={o}&merchantId={m}", Boolean.class, order, mer));
        // order + 1 has only a consumption, so it counts as not stored.
        assertEquals(Boolean.FALSE, rest.getForObject(FLOW + "confirm-store-result?orderId={o}&merchantId={m}", Boolean.class, order + 1, mer));
        assertEquals(0, new BigDecimal(100).compareTo(rest.getForObject(FLOW + "sum-amount-from-order?orderId={o}&storedType=1", BigDecimal.class, order)));
        JSONArray gifts = JSON.parseArray(rest.getForObject(FLOW + "find-stored-flow/by-orderid-and-type?orderId={o}&storedType=2", String.class, order));
        assertEquals(1, gifts.size());
        assertEquals(0, new BigDecimal(170).compareTo(gifts.getJSONObject(0).getBigDecimal("postTradingBalance")));
        assertNotNull(rest.getForObject(FLOW + "get-first-stored-order?merchantId={m}", String.class, mer));
        // A merchant with no stored orders gives null.
        assertNull(rest.getForObject(FLOW + "get-first-stored-order?merchantId={m}", String.class, mer + 1));

        // Deleting by member removes its flows, so the list then totals 0.
        post(FLOW + "delete/" + member, null);
        assertEquals(0, get(FLOW + "query-list", map("merchantId", mer, "memberId", member, "pageNO", 1, "pageSize", 10)).getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void payAndRefundEventsApplyRulesAndGifts() throws Exception {
        long member = mer + 11, card = mer + 21, coupon = mer + 5, order = mer * 10;
        memberWithCard(member, card);
        // The coupon starts with 10 in stock, so a coupon gift should leave 9.
        jdbc.update("insert into coupon (id, merchant_id, name, avail_inventory, op_num) values (?, ?, 'gift', 10, 0)", coupon, mer);
        // The merchant name served by the stub is expected in the coupon message.
        stub("/stub/merchants", Arrays.asList(map("id", mer, "name", "StoredMer")));
        // Three enabled rules: a money gift of 20, a score gift of 40 and a gift of the seeded
        // coupon.
        long money = rule(mer + 41, mer, 1, "20", 1, 0), score = rule(mer + 42, mer, 3, "40", 1, 0), gift = rule(mer + 43, mer, 2, String.valueOf(coupon), 1, 0);

        Map<String, JSONObject> msgs = new ConcurrentHashMap<>();
        // A group name unique to this merchant, so this watcher doesn't share messages with other
        // runs.
        DefaultMQPushConsumer watch = new DefaultMQPushConsumer("stored-test-msg-" + mer);
        watch.setNamesrvAddr("127.0.0.1:9876");
        // Starting one minute back lets a new group still see messages published just after it
        // starts.
        watch.setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        watch.setConsumeTimestamp(UtilAll.timeMillisToHumanString3(System.currentTimeMillis() - 60_000));
        watch.subscribe("DREAM_ONE_TOPIC", "MBR_MSG_TAG");
        watch.registerMessageListener((MessageListenerConcurrently) (list, ctx) -> {
            // Message bodies are stored by message key, which is expected to be the order number.
            list.forEach(m -> msgs.put(String.valueOf(m.getKeys()), JSON.parseObject(new String(m.getBody(), StandardCharsets.UTF_8))));
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        });
        watch.start();
        try {
            // 赠送金额：实付金额和赠送金额计入卡内，生成一条充值流水和一条赠送流水
            JSONObject first = pay(order + 1, 2, card, money, 100);
            // sendUntil resends until the recharge flow and the gift flow both exist.
            sendUntil(() -> send("PAY_SUCCESS_TAG", first), "money gift", () -> flows(order + 1) == 2);
            // 50 seeded + 100 paid + 20 gift = 170.
            assertEquals(0, new BigDecimal(170).compareTo(balance(card)));
            assertEquals(20, (int) jdbc.queryForObject("select history_gift_amount from mbr_card where id = ?", Integer.class, card));
            assertEquals(0, new BigDecimal(170).compareTo(jdbc.queryForObject("select post_trading_balance from stored_flow where order_id = ? and type = 2", BigDecimal.class, order + 1)));
            await("money message", () -> msgs.containsKey("ST" + (order + 1)));
            JSONObject msg = msgs.get("ST" + (order + 1));
            assertEquals("RECHARGE_GIFT_MONEY", msg.getString("msgType"));
            assertEquals("oid", msg.getString("openid"));
            assertEquals(0, new BigDecimal(170).compareTo(msg.getJSONObject("mbrMsgBody").getBigDecimal("balance")));

            // 赠送积分：积分及其流水，消息中显示新的积分
            sendUntil(() -> send("PAY_SUCCESS_TAG", pay(order + 2, 2, card, score, 200)), "score gift", () -> flows(order + 2) == 1);
            // 10 seeded + 40 gift = 50.
            assertEquals(50, (int) jdbc.queryForObject("select available_score from mbr where id = ?", Integer.class, member));
            assertEquals(50, (int) jdbc.queryForObject("select post_trade_balance from score_flow where order_id = ? and score = 40", Integer.class, order + 2));
            await("score message", () -> msgs.containsKey("ST" + (order + 2)));
            assertEquals(50, msgs.get("ST" + (order + 2)).getJSONObject("mbrMsgBody").getIntValue("scoreBalance"));

            // 赠送卡券：为该订单发放一张会员卡券，库存减一
            sendUntil(() -> send("PAY_SUCCESS_TAG", pay(order + 3, 2, card, gift, 300)), "coupon gift", () -> flows(order + 3) == 1);
            assertEquals(1, (int) jdbc.queryForObject("select count(*) from coupon_mbr where order_id = ? and coupon_id = ? and member_id = ?", Integer.class, order + 3, coupon, member));
            assertEquals(9, (int) jdbc.queryForObject("select avail_inventory from coupon where id = ?", Integer.class, coupon));
            await("coupon message", () -> msgs.containsKey("ST" + (order + 3)));
            assertEquals("StoredMer", msgs.get("ST" + (order + 3)).getJSONObject("mbrMsgBody").getString("merchantName"));

            // 重复的事件，以及既不是规则也不是自定义（-1）的规则 id，都不做任何更改；然后进行一次自定义充值
            awaitConsumed(MbrStoredRulePaySuccessConsumer.class, send("PAY_SUCCESS_TAG", first));
            // Rule id 0 is neither a rule nor custom, so nothing is written.
            awaitConsumed(MbrStoredRulePaySuccessConsumer.class, send("PAY_SUCCESS_TAG", pay(order + 4, 2, card, 0, 500)));
            sendUntil(() -> send("PAY_SUCCESS_TAG", pay(order + 5, 2, card, -1, 33)), "custom recharge", () -> flows(order + 5) == 1);
            assertEquals(2, flows(order + 1));
            assertEquals(0, flows(order + 4));
            // 170 + 200 (score order) + 300 (coupon order) + 33 (custom) = 703; order + 4 added
            // nothing.
            assertEquals(0, new BigDecimal(703).compareTo(balance(card)));

            // 会员卡消费写入其流水（卡内扣款由支付调用本身完成）
            sendUntil(() -> send("PAY_SUCCESS_TAG", pay(order + 6, 1, card, 0, 45)), "card consumption", () -> flows(order + 6) == 1);
            // Type 3 is a card consumption flow.
            assertEquals(3, (int) jdbc.queryForObject("select type from stored_flow where order_id = ?", Integer.class, order + 6));

            // 会员卡支付订单的退款：每个退款单号一条退款流水；其他支付方式的退款不在此处理
            JSONObject refund = map("orderId", order + 6, "orderNumber", "ST" + (order + 6), "orderRefundNumber", "RF" + order, "orderStatus", 2,
                    "payEntry", "MBR_CARD", "refundAmount", 45, "merchantId", mer, "mbrId", member, "mbrCardId", card);
            String refunds = "select count(*) from stored_flow where refund_number = ? and type = 4 and amount = 45";
            // Waits for one refund flow (type 4, amount 45) under refund number RF.
            sendUntil(() -> send("REFUND_SUCCESS_TAG", refund), "refund", () -> jdbc.queryForObject(refunds, Integer.class, "RF" + order) == 1);
            // 逐个发送：该订单的所有退款共用订单的锁
            awaitConsumed(MbrStoredRuleRefundSuccessConsumer.class, send("REFUND_SUCCESS_TAG", refund));
            // A WXPAY refund must write no flow.
            awaitConsumed(MbrStoredRuleRefundSuccessConsumer.class, send("REFUND_SUCCESS_TAG", with(refund, "orderRefundNumber", "RW" + order, "payEntry", "WXPAY")));
            // A new refund number on the same order gets its own flow.
            sendUntil(() -> send("REFUND_SUCCESS_TAG", with(refund, "orderRefundNumber", "RX" + order)), "second refund",
                    () -> jdbc.queryForObject(refunds, Integer.class, "RX" + order) == 1);
            assertEquals(1, (int) jdbc.queryForObject(refunds, Integer.class, "RF" + order));
            assertEquals(0, (int) jdbc.queryForObject(refunds, Integer.class, "RW" + order));
        } finally {
            // Shut down in finally so the consumer stops even when an assertion fails.
            watch.shutdown();
        }
    }
}
