/*
 * Checks score rules bound to SKUs: create, reject, list, get, modify, batch update with rollback,
 * SKU unlink and delete. Also checks compute-added-score. save calls the save endpoint without a
 * rule id and modify with one, always for card spec 1. ruleOf, skusOf and rule read
 * score_rule_has_sku and score_rule directly.
 */
package com.brivitra.mbrserver.score;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.springframework.http.HttpMethod;

/** 积分规则及其 SKU，以及订单所得的积分 */
public class ScoreRuleTest extends ScoreTestSupport {

    private static final String R = "/mbr-srv/score-rule/";

    private final long mer = b + 1, s1 = b + 11, s2 = b + 12, s3 = b + 13, s4 = b + 14;

    private JSONObject save(Long ruleId, int amount, int score, List<Long> skuIds) {
        return post(R + (ruleId == null ? "save" : "modify"),
                map("scoreRuleId", ruleId, "merchantId", mer, "cardSpecId", 1, "amount", amount, "score", score, "skuIds", skuIds));
    }

    private long ruleOf(long sku) {
        // Expects each SKU to belong to at most one rule, which the rejection below enforces.
        return jdbc.queryForObject("select score_rule_id from score_rule_has_sku where sku_id = ?", Long.class, sku);
    }

    private List<Long> skusOf(long rule) {
        return jdbc.queryForList("select sku_id from score_rule_has_sku where score_rule_id = ? order by sku_id", Long.class, rule);
    }

    @Test
    public void scoreRules() {
        skus(s1, "92#", s2, "95#", s3, "0#", s4, "98#");
        // Rule a gives 2 points per 10 over s1 and s2. Rule c gives 1 point per 4 over s3.
        save(null, 10, 2, asList(s1, s2));
        save(null, 4, 1, asList(s3));
        long a = ruleOf(s1), c = ruleOf(s3);
        // 使用该商户另一条规则的 SKU，以及没有 SKU 的规则，都会被拒绝
        assertEquals("不可多个积分规则重复使用同一个商品:95#", err(save(null, 1, 1, asList(s2))));
        assertEquals("必须选择适用油品", err(save(null, 1, 1, emptyList())));

        assertEquals(2, get(R + "find-score-rule-list", map("merchantId", mer, "cardSpecId", 1)).getJSONArray("data").size());
        assertEquals(2, JSON.parseArray(call(HttpMethod.GET, R + "find/" + mer, null).getBody()).size());
        JSONObject rule = get(R + "get", map("scoreRuleId", a)).getJSONObject("data");
        // skuDTOS index 1 is s2.
        assertEquals("10 95#", rule.getIntValue("amount") + " " + rule.getJSONArray("skuDTOS").getJSONObject(1).getString("skuName"));

        // modify replaces the SKU set rather than adding to it: s2 is dropped and s4 added.
        save(a, 10, 3, asList(s1, s4));
        assertEquals(asList(s1, s4), skusOf(a));
        save(a, 10, 3, asList(s1));
        assertEquals(asList(s1), skusOf(a));
        save(a, 10, 3, asList(s1, s4));
        // update：修改带 id 的规则，保存其余规则；有一条被拒绝则全部回滚
        post(R + "update", asList(map("scoreRuleId", a, "score", 5, "skuIds", asList(s1, s4)), map("merchantId", mer, "score", 1, "skuIds", asList(s2))));
        assertEquals("5 1", rule(a) + " " + rule(ruleOf(s2)));
        // The second entry reuses s3 from rule c, so the whole batch fails and a's score stays 5
        // instead of 9.
        post(R + "update", asList(map("scoreRuleId", a, "score", 9, "skuIds", asList(s1, s4)), map("merchantId", mer, "skuIds", asList(s3))));
        assertEquals(5, rule(a));

        // Unlinks s4 from rule a.
        assertTrue(post("/mbr-srv/score-rule-sku/del-by-skuids", asList(s4)).getBooleanValue("data"));
        assertEquals(asList(s1), skusOf(a));
        post(R + "del", map("scoreRuleId", c));
        assertEquals(0, count("score_rule_has_sku where score_rule_id = ?", c) + count("score_rule where id = ?", c));
        // Deleting c a second time fails because it is already gone.
        assertEquals("该商户的积分规则为空,无法删除", err(post(R + "del", map("scoreRuleId", c))));
    }

    private int rule(long id) {
        return jdbc.queryForObject("select score from score_rule where id = ?", Integer.class, id);
    }

    private long compute(Long cardSpecId, Long sku, String amount) {
        // The body is a bare number. A null card spec means no member card is used.
        return Long.parseLong(call(HttpMethod.POST, R + "compute-added-score", map("merchantId", mer, "mbrCardSpecId", cardSpecId, "proSkuId", sku, "realPayAmount", amount)).getBody());
    }

    @Test
    public void computeAddedScore() {
        skus(s1, "92#", s2, "95#");
        save(null, 10, 2, asList(s1));
        // Spec 1 has the switch on and spec 2 has it off.
        jdbc.update("insert into mbr_card_spec_config (merchant_id, card_spec_id, `key`, `value`) values (?, 1, 'STORED_PAY_SCORE_SWITCH', '1'), (?, 2, 'STORED_PAY_SCORE_SWITCH', '0')", mer, mer);
        assertEquals(6, compute(null, s1, "35"));      // 35 / 10 = 3，乘以 2
        assertEquals(0, compute(null, s1, "9.99"));    // 低于规则的金额
        assertEquals(0, compute(null, s2, "100"));     // 没有规则的 SKU
        assertEquals(0, compute(null, null, "100"));   // 没有 SKU（充值）
        assertEquals(6, compute(1L, s1, "35"));        // 储值支付计积分的卡种的会员卡
        assertEquals(0, compute(2L, s1, "35"));        // 开关关闭的卡种
    }
}
