package com.brivitra.mbrserver.score;

import com.brivitra.mbrserver.ServerTestBase;
import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;

/** Calls as the score API's callers make them (GET with a JSON body too); ids of its own per test. */
public abstract class ScoreTestSupport extends ServerTestBase {

    /** base of this test's ids */
    protected final long b = ThreadLocalRandom.current().nextLong(100_000, 900_000) * 1_000_000L;
    private int seq;


    protected JsonNode get(String path, Object body) {
        return call(HttpMethod.GET, rest.getRootUri() + path, body);
    }

    protected JsonNode post(String path, Object body) {
        return call(HttpMethod.POST, rest.getRootUri() + path, body);
    }

    private JsonNode call(HttpMethod method, String url, Object body) {
        return HTTP.exchange(RequestEntity.method(method, URI.create(url)).contentType(MediaType.APPLICATION_JSON).body(body), JsonNode.class).getBody();
    }

    /** errMsg of a refusing Result, or the message of a thrown error */
    protected static String err(JsonNode r) {
        return r.has("errMsg") ? r.get("errMsg").asText() : r.get("message").asText();
    }

    protected static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** SKUs of the merchant stand-in from id, name pairs */
    protected void skus(Object... idName) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < idName.length; i += 2) {
            list.add(m("id", idName[i], "skuName", idName[i + 1]));
        }
        stub("/stub/skus", list);
    }

    protected JsonNode stub(String path, Object body) {
        return call(HttpMethod.POST, "http://127.0.0.1:" + System.getProperty("MERCHANT_STUB_PORT") + path, body);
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
        return jdbc.queryForObject("select count(*) from " + sql, Long.class, args);
    }
}
