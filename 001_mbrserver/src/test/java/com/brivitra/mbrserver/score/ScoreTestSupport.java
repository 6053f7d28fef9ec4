/*
 * Base for score tests that seeds members under a random per-instance id base, registers merchant
 * SKUs with the stub server and reads scores and row counts back through the inherited JDBC
 * template. Member ids come from b plus a counter, so two test instances don't overwrite each
 * other's rows.
 */
package com.brivitra.mbrserver.score;

import com.alibaba.fastjson.JSONObject;
import com.brivitra.mbrserver.ServerTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/** 按积分接口调用方的方式发起调用（GET 也带 JSON 请求体）；每个测试使用自己的一组 id。 */
public abstract class ScoreTestSupport extends ServerTestBase {

    /** 本测试 id 的基数 */
    protected final long b = ThreadLocalRandom.current().nextLong(100_000, 900_000) * 1_000_000L;
    /**
     * Incremented before use in member, so the first member gets b + 101, the next b + 102, and so
     * on.
     */
    private int seq;

    /** 拒绝时 Result 的 errMsg，或抛出错误的 message */
    protected static String err(JSONObject r) {
        // A rejected call carries errMsg in its Result body; a call that failed with an error
        // carries message instead, so errMsg wins when both are present.
        return r.containsKey("errMsg") ? r.getString("errMsg") : r.getString("message");
    }

    /** 由 id、名称对生成商户替身的 SKU */
    protected void skus(Object... idName) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < idName.length; i += 2) {
            // Arguments are read in pairs, so an odd count makes idName[i + 1] throw; e.g. skus(1,
            // "a", 2, "b") yields two SKU maps.
            list.add(map("id", idName[i], "skuName", idName[i + 1]));
        }
        stub("/stub/skus", list);
    }

    protected long member(long merchantId, int enable, long score) {
        long id = b + 100 + ++seq;
        jdbc.update("insert into mbr (id, merchant_id, mobile, enable, available_score, history_total_score, deleted) values (?, ?, ?, ?, ?, ?, 0)",
                id, merchantId, String.valueOf(id), enable, score, score);
        return id;
    }

    protected long score(long memberId) {
        return jdbc.queryForObject("select available_score from mbr where id = ?", Long.class, memberId);
    }

    protected long count(String sql, Object... args) {
        // The argument is appended after "from", so callers pass a table plus its where clause,
        // e.g. count("mbr where id = ?", id).
        return jdbc.queryForObject("select count(*) from " + sql, Long.class, args);
    }
}
