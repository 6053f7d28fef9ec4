/*
 * Drives the running member service over HTTP to check card specs and their settings, member
 * cards, balances, activation and purchase rules. Each run uses fresh merchant, member and SKU ids
 * derived from a random base, so rows left in the shared database by earlier runs do not collide.
 * Helpers seed rows through jdbc and preload the merchant stub with SKUs before the endpoints are
 * called. Results are checked through the JSON responses and direct SQL reads. The balance
 * compare-and-set is called through the mapper itself, and the activation message is looked up on
 * the broker by key.
 */
package com.brivitra.mbrserver.card;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.mbrserver.ServerTestBase;
import com.brivitra.mbrserver.mbr.mvc.dal.command.MbrCardAmountCAS;
import com.brivitra.mbrserver.mbr.mvc.dal.mapper.MbrCardDalMapper;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

/** 卡种、卡种设置、会员卡与余额：经由 HTTP 对已启动的服务进行测试。 */
public class MbrCardTest extends ServerTestBase {

    /**
     * Injected so the op_num compare-and-set can be called directly, without going through an
     * endpoint.
     */
    @Autowired
    private MbrCardDalMapper mbrCardDalMapper;
    /**
     * Only its producer is used, to query the broker for the message that activation publishes.
     */
    @Autowired
    private RocketMQTemplate rocketMQTemplate;

    /** 每个测试使用两个商户和互不相同的 id */
    private long merA, merB, skuBase, seq;

    @Before
    public void setUp() {
        // The random base times 10 always ends in 0, so merB always ends in 1 and never equals
        // another run's merA. For example, base 123456789 gives merA 1234567890, merB 1234567891
        // and skuBase 12345678900, which leaves skuBase+1 to +9 free for this run's SKUs.
        merA = ThreadLocalRandom.current().nextLong(100_000_000L, 900_000_000L) * 10;
        merB = merA + 1;
        skuBase = merA * 10;
    }

    private long member(long merchantId) {
        // JUnit 4 creates a new instance for each test, so seq starts from 0 in every test.
        // Combined with that test's merchant, the id is still unique. For example, merchant
        // 1234567890 gives first member 123456789001.
        long id = merchantId * 100 + (++seq);
        jdbc.update("insert into mbr (id, merchant_id, name, mobile) values (?, ?, 'card-test', '1380000')", id, merchantId);
        return id;
    }

    private long card(long memberId, int specId, String amount) {
        // The card number is "T" + member id + spec id, e.g. T1234567890011 for member
        // 123456789001 and spec 1.
        jdbc.update("insert into mbr_card (member_id, card_spec_id, card_number, available_amount) values (?, ?, ?, ?)",
                memberId, specId, "T" + memberId + specId, new BigDecimal(amount));
        // The generated id is read back by member and spec. This relies on at most one card per
        // member and spec; more than one row makes queryForObject throw.
        return jdbc.queryForObject("select id from mbr_card where member_id = ? and card_spec_id = ?", Long.class, memberId, specId);
    }

    /** 商户 A：卡种 1 和 2，各有一个 SKU（商品 skuBase+1 / +2）；商户 B：卡种 1 */
    private void specsAndSkus() {
        // Links merchant A to specs 1 and 2 and merchant B to spec 1. The service reports specs
        // only for the merchants linked here.
        ok(POST, "/mbr-srv/mer-card-spec-has-mer/save-mer-spec", JSON.parse("[{merchantId:" + merA + ",cardSpecId:1},{merchantId:" + merA
                + ",cardSpecId:2},{merchantId:" + merB + ",cardSpecId:1}]"));
        // SKU skuBase+3 belongs to merchant B but shares product skuBase+1 with SKU skuBase+1.
        // canBuyByProductAndBySkus relies on this sharing.
        stub("/stub/skus", JSON.parse("["
                + "{id:" + (skuBase + 1) + ",proId:" + (skuBase + 1) + ",skuName:'92#',merchantId:" + merA + ",merNum:'A',cardSpecIds:[1]},"
                + "{id:" + (skuBase + 2) + ",proId:" + (skuBase + 2) + ",skuName:'0#',merchantId:" + merA + ",merNum:'A',cardSpecIds:[2]},"
                + "{id:" + (skuBase + 3) + ",proId:" + (skuBase + 1) + ",skuName:'95#',merchantId:" + merB + ",merNum:'B',cardSpecIds:[1]}]"));
    }

    private static String skuNames(JSONArray specs, int i) {
        // Joins the skuName of every SKU under spec i, e.g. "92#" for spec 1 of merchant A. A spec
        // with no SKUs gives the empty string.
        return specs.getJSONObject(i).getJSONArray("proSkuDTOS").stream().map(s -> ((JSONObject) s).getString("skuName")).reduce("", String::concat);
    }

    @Test
    public void cardSpecsOfMerchantMyCardAndEnableable() {
        // Uses the specs and SKUs seeded by specsAndSkus, and gives the member a card only for
        // spec 1.
        specsAndSkus();
        long mbr = member(merA);
        card(mbr, 1, "88.50");

        JSONArray specs = this.<JSONObject>ok(GET, "/mer-srv/mer-card-spec/find-card-spec", JSON.parse("{merchantId:" + merA + ",merNum:'A'}")).getJSONArray("data");
        // Merchant A sees both linked specs in id order, each carrying only the SKU stubbed for
        // it.
        assertEquals("[1,2]", JSON.toJSONString(specs.stream().map(s -> ((JSONObject) s).getLong("id")).toArray()));
        assertEquals("92#", skuNames(specs, 0));
        assertEquals("0#", skuNames(specs, 1));
        // Merchant B sees only spec 1, and the SKU listed for it is its own 95#.
        specs = this.<JSONObject>ok(GET, "/mer-srv/mer-card-spec/find-card-spec", JSON.parse("{merchantId:" + merB + "}")).getJSONArray("data");
        assertEquals(1, specs.size());
        assertEquals("95#", skuNames(specs, 0));

        JSONObject detail = this.<JSONObject>ok(GET, "/mer-srv/mer-card-spec/find-mycard-detail", JSON.parse("{merchantId:" + merA + ",memberId:" + mbr + ",cardSpecId:1}")).getJSONObject("data");
        assertEquals("汽油卡", detail.getString("name"));
        // compareTo ignores scale, so 88.50 matches 88.5 however the balance is serialized. equals
        // would not.
        assertEquals(0, new BigDecimal("88.50").compareTo(detail.getBigDecimal("balance")));
        assertEquals("92#", detail.getJSONArray("proSkuDTOS").getJSONObject(0).getString("skuName"));
        // The error is reported inside an HTTP 200 body, which is why get() rather than ok() is
        // enough here.
        assertEquals("用户未领取会员卡", get("/mer-srv/mer-card-spec/find-mycard-detail", JSON.parse("{merchantId:" + merA + ",memberId:" + mbr + ",cardSpecId:2}")).getString("errMsg"));

        // Both enabled specs are listed; activate is 1 for spec 1, which the member holds a card
        // for, and 0 for spec 2.
        JSONArray can = this.<JSONObject>ok(GET, "/mer-srv/mer-card-spec/find-spec-enable", JSON.parse("{merchantId:" + merA + ",memberId:" + mbr + "}")).getJSONArray("data");
        assertEquals(2, can.size());
        assertEquals(1, (int) can.getJSONObject(0).getInteger("activate"));
        assertEquals(0, (int) can.getJSONObject(1).getInteger("activate"));
    }

    @Test
    public void specSwitchRulesAndFindSpecEnable() {
        specsAndSkus();
        long mbr = member(merA);
        String switchPath = "/mbr-srv/mer-card-spec-has-mer/modify-mer-card-spec-switch";
        String enablePath = "/mer-srv/mer-card-spec/find-spec-enable";
        Object cond = JSON.parse("{merchantId:" + merA + ",memberId:" + mbr + "}");

        // Disabling spec 2 for merchant A leaves spec 1 as the only enabled spec that
        // find-spec-enable lists.
        assertTrue(this.<JSONObject>ok(POST, switchPath, JSON.parse("{id:2,merchantId:" + merA + ",enable:'DISABLED'}")).getBooleanValue("success"));
        JSONArray can = this.<JSONObject>ok(GET, enablePath, cond).getJSONArray("data");
        assertEquals(1, can.size());
        assertEquals(1L, (long) can.getJSONObject(0).getLong("cardSpecId"));
        // 商户最后一个启用的卡种保持启用
        JSONObject refused = ok(POST, switchPath, JSON.parse("{id:1,merchantId:" + merA + ",enable:'DISABLED'}"));
        // The refusal comes back as HTTP 200 with success false and an error message, not as an
        // error status.
        assertFalse(refused.getBooleanValue("success"));
        assertEquals("商户至少启用一个卡种", refused.getString("errMsg"));
        // The refused switch left spec 1 enabled, so the list still has one entry.
        assertEquals(1, this.<JSONObject>ok(GET, enablePath, cond).getJSONArray("data").size());
        // 另一商户的卡种 1 不受影响；重新启用卡种 2 后它又回到列表中
        assertEquals(1, this.<JSONObject>ok(GET, "/mer-srv/mer-card-spec/find-card-spec", JSON.parse("{merchantId:" + merB + "}")).getJSONArray("data").size());
        // Re-enabling spec 2 takes effect at once, and find-spec-enable lists both specs again.
        ok(POST, switchPath, JSON.parse("{id:2,merchantId:" + merA + ",enable:'ENABLED'}"));
        assertEquals(2, this.<JSONObject>ok(GET, enablePath, cond).getJSONArray("data").size());
    }

    @Test
    public void specConfigProductsAndCategories() {
        String modify = "/mbr-srv/mer-card-spec-config/modify-card-spec-config";
        // The second save changes only STORED_DESC. An empty configMap is refused with success
        // false.
        ok(POST, modify, JSON.parse("{cardSpecId:1,merchantId:" + merA + ",configMap:{STORED_DESC:'充100送10',STORED_PAY_SCORE_SWITCH:'1'}}"));
        ok(POST, modify, JSON.parse("{cardSpecId:1,merchantId:" + merA + ",configMap:{STORED_DESC:'充200送30'}}"));
        assertFalse(this.<JSONObject>ok(POST, modify, JSON.parse("{cardSpecId:1,merchantId:" + merA + ",configMap:{}}")).getBooleanValue("success"));
        JSONObject conf = this.<JSONObject>ok(GET, "/mbr-srv/mer-card-spec-config/getCardSpecConfig", JSON.parse("{cardSpecId:1,merchantId:" + merA + "}")).getJSONObject("data");
        // The stored description is the latest value, while the switch set only by the first save
        // survives the second.
        assertEquals("充200送30", conf.getString("storedDesc"));
        assertEquals("1", conf.getString("storedPayScoreSwitch"));
        // Exactly two rows for the two keys, so saving an existing key overwrote its row instead
        // of adding another.
        assertEquals(2, (int) jdbc.queryForObject("select count(*) from mbr_card_spec_config where merchant_id = ?", Integer.class, merA));
        // Spec 2 has no settings, so data is present but storedDesc is null.
        assertEquals(null, this.<JSONObject>ok(GET, "/mbr-srv/mer-card-spec-config/getCardSpecConfig", JSON.parse("{cardSpecId:2,merchantId:" + merA + "}"))
                .getJSONObject("data").getString("storedDesc"));
        // 该商户的会员所看到的储值说明
        long mbr = member(merA);
        // The path carries only the spec and the member, yet the member sees merchant A's
        // description.
        assertEquals("充200送30", get("/mbr-srv/card/get-stored-desc/1/" + mbr, null).getString("storedDesc"));

        // Product skuBase+7 matches no stub SKU, and skuBase+8 is used for spec 2; both stay
        // unique to this run.
        long pro = skuBase + 7;
        ok(POST, "/mbr/spec/pro/save", JSON.parse("[{cardSpecId:1,proId:" + pro + "},{cardSpecId:2,proId:" + (pro + 1) + "}]"));
        // The spec 1 list can include rows left by other runs in the shared database, so only
        // membership is checked.
        assertTrue(this.<JSONObject>ok(GET, "/mbr/spec/pro/find-by-cardspecids", JSON.parse("[1]")).getJSONArray("data").stream()
                .anyMatch(r -> ((JSONObject) r).getLongValue("proId") == pro));
        JSONArray byPro = this.<JSONObject>ok(POST, "/mbr/spec/pro/find-by-proids", JSON.parse("[" + (pro + 1) + "]")).getJSONArray("data");
        // Product pro+1 was linked only to spec 2, so exactly one row comes back.
        assertEquals(1, byPro.size());
        assertEquals(2L, (long) byPro.getJSONObject(0).getLong("cardSpecId"));
        ok(POST, "/mbr-spec-pro-category/save", JSON.parse("[{cardSpecId:2,proCategoryId:" + pro + "}]"));
        // Checked through SQL because the category save is only asserted to return HTTP 200.
        assertEquals(2L, (long) jdbc.queryForObject("select card_spec_id from mbr_card_spec_has_pro_category where pro_category_id = ?", Long.class, pro));
    }

    @Test
    public void activateCardWithGiftAndMemberMessage() throws Exception {
        long mbr = member(merA);
        String coupon = "CPN" + merA;
        // The merchant's config grants 20 points and a coupon number on activation. The coupon row
        // inserted next carries that number and the name that get-card-config reports later.
        jdbc.update("insert into mbr_config (merchant_id, `key`, `value`) values (?, 'GIFT_SCORE', '20'), (?, 'GIFT_COUPON_NUMBER', ?)", merA, merA, coupon);
        jdbc.update("insert into coupon (merchant_id, name, coupon_number) values (?, '开卡券', ?)", merA, coupon);
        // The open id is what the member message is expected to carry as openid.
        jdbc.update("insert into mbr_identity (member_id, merchant_id, open_id) values (?, ?, ?)", mbr, merA, "open" + mbr);
        stub("/stub/merchants", JSON.parse("[{id:" + merA + ",name:'一号油站'}]"));
        // The search window starts a second early so the broker's timestamp still falls inside it
        // if the clocks differ slightly.
        long begin = System.currentTimeMillis() - 1000;

        Object cmd = JSON.parse("{merchantId:" + merA + ",memberId:" + mbr + ",cardSpecId:1}");
        assertTrue(this.<JSONObject>ok(POST, "/mbr-srv/card/save-active-card", cmd).getBooleanValue("success"));
        // A second activation for the same member and spec is rejected with an error message
        // inside an HTTP 200 body.
        assertEquals("该会员卡已经激活", this.<JSONObject>ok(POST, "/mbr-srv/card/save-active-card", cmd).getString("errMsg"));
        // The card number is generated by the service and read back. It is the key used to find
        // the published message.
        String cardNumber = jdbc.queryForObject("select card_number from mbr_card where member_id = ? and card_spec_id = 1", String.class, mbr);
        // Activation credited the configured 20 points, issued one coupon and wrote one score_flow
        // row of 20.
        assertEquals(20L, (long) jdbc.queryForObject("select available_score from mbr where id = ?", Long.class, mbr));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from coupon_mbr where member_id = ?", Integer.class, mbr));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from score_flow where member_id = ? and score = 20", Integer.class, mbr));
        assertEquals("开卡券", get("/mbr-srv/card/get-card-config/" + merA, null).getString("giftCouponName"));

        // 开卡消息（REGISTORY）发到 DREAM_ONE_TOPIC:MBR_MSG_TAG，以卡号作为 key
        List<MessageExt> msgs = null;
        // Broker lookup by key becomes possible only after the message is indexed, so the query
        // repeats every 300 ms for up to 20 s. Any exception, including the one raised when
        // nothing matches yet, counts as "not indexed yet".
        for (long deadline = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < deadline; Thread.sleep(300)) {
            try {
                msgs = rocketMQTemplate.getProducer().queryMessage("DREAM_ONE_TOPIC", cardNumber, 5, begin, System.currentTimeMillis() + 1000).getMessageList();
                if (!msgs.isEmpty()) {
                    break;
                }
            } catch (Exception notYetIndexed) {
                msgs = null;
            }
        }
        assertTrue("no member message for card " + cardNumber, msgs != null && !msgs.isEmpty());
        assertEquals("MBR_MSG_TAG", msgs.get(0).getTags());
        // The body is decoded as UTF-8 and must hold the member's open id, the REGISTORY type and
        // the card number.
        JSONObject event = JSON.parseObject(new String(msgs.get(0).getBody(), "UTF-8"));
        assertEquals("open" + mbr, event.getString("openid"));
        assertEquals("REGISTORY", event.getString("msgType"));
        assertEquals(cardNumber, event.getJSONObject("mbrMsgBody").getString("mbrCardNO"));
    }

    @Test
    public void findCardsTotalsAndDelete() {
        // m1 belongs to merchant A with cards for specs 1 and 2; m2 belongs to merchant B with a
        // spec 1 card.
        long m1 = member(merA), m2 = member(merB);
        long c1 = card(m1, 1, "10.00"), c2 = card(m1, 2, "20.00");
        card(m2, 1, "30.00");
        JSONArray mine = get("/mbr-srv/card/find-mbr-card/" + m1, null).getJSONArray("data");
        assertEquals(2, mine.size());
        // Cards come back in spec order here: the second one is spec 2, named 柴油卡.
        assertEquals("柴油卡", mine.getJSONObject(1).getString("specName"));
        JSONObject one = get("/mbr-srv/card/find-card/" + c2, null).getJSONObject("data");
        assertEquals(2L, (long) one.getLong("specId"));
        assertEquals(2, this.<JSONObject>ok(POST, "/mbr-srv/card/find-by-ids", JSON.parse("[" + c1 + "," + c2 + "]")).getJSONArray("data").size());
        // This endpoint takes its filters as query parameters instead of a JSON body.
        JSONArray bySpec = get("/mbr-srv/card/find-mbr-cards-by-spec?merchantId=" + merA + "&cardSpecId=2", null).getJSONArray("data");
        assertEquals(1, bySpec.size());
        assertEquals(c2, (long) bySpec.getJSONObject(0).getLong("cardId"));

        JSONObject total = ok(GET, "/mbr-srv/card/get-mbr-card-total-balance", JSON.parse("{merchantId:" + merA + "}"));
        // Merchant A's totals split by spec: 10 on spec 1 cards and 20 on spec 2 cards. Merchant B
        // filtered to m2 gives 30 on spec 1.
        assertEquals(0, new BigDecimal("10").compareTo(total.getBigDecimal("petrolCardBalance")));
        assertEquals(0, new BigDecimal("20").compareTo(total.getBigDecimal("dieselsCardBalance")));
        total = ok(GET, "/mbr-srv/card/get-mbr-card-total-balance", JSON.parse("{merchantId:" + merB + ",mbrIds:[" + m2 + "]}"));
        assertEquals(0, new BigDecimal("30").compareTo(total.getBigDecimal("petrolCardBalance")));

        // The response is ignored; the deletion is checked by counting the member's remaining
        // cards in SQL.
        call(POST, "/mbr-srv/card/delete/" + m1, null);
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from mbr_card where member_id = ?", Integer.class, m1));
    }

    @Test
    public void balanceChanges() {
        long mbr = member(merA);
        long petrol = card(mbr, 1, "100.00"), diesel = card(mbr, 2, "0.00");
        // Spec 1 card trace: 100 − 30 = 70, a refund of 10 gives 80, plus 50 and a gift of 5 gives
        // 135, and the SUBTRACT of 15 leaves 120.
        assertTrue(this.<JSONObject>ok(POST, "/mbr-srv/card/subtract-balance?mbrCardId=" + petrol + "&amount=30", null).getBooleanValue("data"));
        assertTrue(this.<JSONObject>ok(POST, "/mbr-srv/card/refund-success?mbrCardId=" + petrol + "&amount=10", null).getBooleanValue("data"));
        // plus-balance answers with a bare JSON true, so the raw body is compared.
        assertEquals("true", call(POST, "/mbr-srv/card/plus-balance?mbrCardId=" + petrol + "&amount=50&giftAmount=5", null).getBody());
        ok(POST, "/mbr-srv/card/change-balance", JSON.parse("{calcTypeEnum:'SUBTRACT',amount:15,mbrCardId:" + petrol + "}"));
        // Without a card id, the card is found by member and spec enum. The spec 2 card gets 4 + 1
        // gift = 5.
        ok(POST, "/mbr-srv/card/change-balance", JSON.parse("{calcTypeEnum:'PLUS',amount:4,giftAmount:1,mbrId:" + mbr + ",cardSpecEnum:'DIESELSCARD'}"));
        assertEquals(0, new BigDecimal("120").compareTo(balance(petrol)));
        assertEquals(0, new BigDecimal("5").compareTo(balance(diesel)));
        assertEquals(0, new BigDecimal("60").compareTo(jdbc.queryForObject("select history_recharge_amount from mbr_card where id = ?", BigDecimal.class, petrol)));

        // The amount parameter is spelled diseslAmount. It adds 2 to the spec 1 card (120 → 122)
        // and 3 to the spec 2 card (5 → 8).
        ResponseEntity<String> r = call(POST, "/mbr-srv/card/plus-balance-2-target-mbr?mbrId=" + mbr + "&petrolAmount=2&diseslAmount=3", null);
        // The body is read as a JSON array of both cards, the second being spec 2 with 8
        // available.
        JSONArray cards = JSON.parseArray(r.getBody());
        assertEquals(0, new BigDecimal("122").compareTo(balance(petrol)));
        assertEquals(0, new BigDecimal("8").compareTo(balance(diesel)));
        assertEquals(2, cards.size());
        assertEquals(0, new BigDecimal("8").compareTo(cards.getJSONObject(1).getBigDecimal("availableAmount")));
    }

    @Test
    public void balanceRulesCasInsufficientNegative() {
        long mbr = member(merA);
        long cardId = card(mbr, 1, "50.00");
        // 余额不足：拒绝，余额保持不变
        assertFalse(this.<JSONObject>ok(POST, "/mbr-srv/card/subtract-balance?mbrCardId=" + cardId + "&amount=50.01", null).getBooleanValue("data"));
        ResponseEntity<String> r = call(POST, "/mbr-srv/card/change-balance", JSON.parse("{calcTypeEnum:'SUBTRACT',amount:80,mbrCardId:" + cardId + "}"));
        // Through change-balance the same kind of shortfall (80 from 50) surfaces as HTTP 500 with
        // the change-failed message.
        assertEquals(500, r.getStatusCodeValue());
        assertTrue(r.getBody(), r.getBody().contains("会员卡余额变更失败"));
        // 负数金额：MbrException
        for (String path : new String[]{"/mbr-srv/card/subtract-balance?mbrCardId=" + cardId + "&amount=-1",
                "/mbr-srv/card/plus-balance?mbrCardId=" + cardId + "&amount=-1&giftAmount=0",
                "/mbr-srv/card/plus-balance-2-target-mbr?mbrId=" + mbr + "&petrolAmount=-1&diseslAmount=0"}) {
            r = call(POST, path, null);
            assertEquals(path, 500, r.getStatusCodeValue());
            assertTrue(r.getBody(), r.getBody().contains("amount必须满足>=0"));
        }
        r = call(POST, "/mbr-srv/card/plus-balance?mbrCardId=" + cardId + "&amount=1&giftAmount=-1", null);
        assertTrue(r.getBody(), r.getBody().contains("giftAmount必须满足>=0"));
        // The member has no spec 2 card here, so PLUS by member and DIESELSCARD fails with "card
        // not found".
        r = call(POST, "/mbr-srv/card/change-balance", JSON.parse("{calcTypeEnum:'PLUS',amount:1,mbrId:" + mbr + ",cardSpecEnum:'DIESELSCARD'}"));
        assertTrue(r.getBody(), r.getBody().contains("会员卡不存在"));
        // None of the refused calls above changed the 50.00 balance.
        assertEquals(0, new BigDecimal("50").compareTo(balance(cardId)));

        // 基于 op_num 的 CAS：过期的 op_num 不做任何更改，当前的 op_num 生效并将其加一
        int opNum = jdbc.queryForObject("select op_num from mbr_card where id = ?", Integer.class, cardId);
        MbrCardAmountCAS cas = new MbrCardAmountCAS();
        cas.setMbrCardId(cardId);
        cas.setAmount(new BigDecimal("10"));
        cas.setGiftAmount(new BigDecimal("2"));
        // addOrSubtract 1 adds both amount and gift in this run, since 50 + 10 + 2 = 62.
        cas.setAddOrSubtract(1);
        cas.setOpNum(opNum + 1);
        // An op_num one ahead of the stored value matches no row, so 0 rows change.
        assertEquals(0, mbrCardDalMapper.casBalance(cas));
        cas.setOpNum(opNum);
        // The matching op_num updates one row and increments op_num, so repeating the same command
        // matches nothing and returns 0.
        assertEquals(1, mbrCardDalMapper.casBalance(cas));
        assertEquals(0, mbrCardDalMapper.casBalance(cas));
        // Only the single successful update applied: 50 + 10 + 2 = 62, with op_num advanced by
        // exactly one.
        assertEquals(0, new BigDecimal("62").compareTo(balance(cardId)));
        assertEquals(opNum + 1, (int) jdbc.queryForObject("select op_num from mbr_card where id = ?", Integer.class, cardId));
    }

    @Test
    public void canBuyByProductAndBySkus() {
        specsAndSkus();
        long pro1 = skuBase + 1, pro2 = skuBase + 2;
        // Spec 1 may buy product pro1 and spec 2 may buy product pro2.
        ok(POST, "/mbr/spec/pro/save", JSON.parse("[{cardSpecId:1,proId:" + pro1 + "},{cardSpecId:2,proId:" + pro2 + "}]"));
        String byPro = "/mbr-srv/card/check-card-can-buy-pro";
        // True only when spec 1 may buy every listed product. Adding pro2 makes it false, and an
        // empty list is also false.
        assertTrue(this.<JSONObject>ok(GET, byPro, JSON.parse("{mbrCardSpecId:1,proIds:[" + pro1 + "]}")).getBooleanValue("data"));
        assertFalse(this.<JSONObject>ok(GET, byPro, JSON.parse("{mbrCardSpecId:1,proIds:[" + pro1 + "," + pro2 + "]}")).getBooleanValue("data"));
        assertFalse(this.<JSONObject>ok(GET, byPro, JSON.parse("{mbrCardSpecId:1,proIds:[]}")).getBooleanValue("data"));

        // A spec 1 card for a merchant A member, with a zero balance; balance plays no part in
        // these checks.
        long cardId = card(member(merA), 1, "0");
        String bySkus = "/mbr-srv/card/check-card-can-buy-skus";
        // SKU 1 和 3 都属于商品 pro1（商户 A 和 B）
        assertTrue(this.<JSONObject>ok(POST, bySkus, JSON.parse("{mbrCardId:" + cardId + ",skuIds:[" + (skuBase + 1) + "," + (skuBase + 3) + "]}")).getBooleanValue("data"));
        // SKU skuBase+2 maps to pro2, which spec 1 may not buy, so the pair fails.
        assertFalse(this.<JSONObject>ok(POST, bySkus, JSON.parse("{mbrCardId:" + cardId + ",skuIds:[" + (skuBase + 1) + "," + (skuBase + 2) + "]}")).getBooleanValue("data"));
        // SKU skuBase+9 was never given to the stub, and the result is false.
        assertFalse(this.<JSONObject>ok(POST, bySkus, JSON.parse("{mbrCardId:" + cardId + ",skuIds:[" + (skuBase + 9) + "]}")).getBooleanValue("data"));
        // Disabling the card in SQL makes the check fail with the card-disabled message. A
        // nonexistent card id −1 fails with "card not found".
        jdbc.update("update mbr_card set enable = 0 where id = ?", cardId);
        assertTrue(call(POST, bySkus, JSON.parse("{mbrCardId:" + cardId + ",skuIds:[" + (skuBase + 1) + "]}")).getBody().contains("该会员卡被禁用"));
        assertTrue(call(POST, bySkus, JSON.parse("{mbrCardId:-1,skuIds:[" + (skuBase + 1) + "]}")).getBody().contains("会员卡不存在"));
    }
}
