// Stand-in for the merchant service (Feign name "merchant-server"): an in-memory HTTP server answering the calls of mbr-server's Feign clients.
package com.brivitra.merchantserver.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.brivitra.dream.common.enums.CalcTypeEnum;
import com.brivitra.microservice.common.ResultUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Keeps products, SKUs, SKU images and merchants in memory; they come in through the same save calls the clients make,
 * or through the seeding endpoints: POST /stub/skus (JSON array of SKUs; besides the GasProSkuDTO fields a SKU may carry
 * merchantId, merNum, cardSpecIds and couponIds, which the look-ups filter on) and POST /stub/merchants (JSON array of {id, name}).
 * Run: {@code java -cp ... com.brivitra.merchantserver.stub.MerchantServerStub [port]} (default 8091), or {@link #start(int)}.
 */
public class MerchantServerStub {

    private final Map<Long, JSONObject> skus = new LinkedHashMap<>();
    private final Map<Long, JSONObject> pros = new LinkedHashMap<>();
    private final Map<Long, JSONObject> images = new LinkedHashMap<>();
    private final Map<Long, JSONObject> merchants = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        start(port);
        System.out.println("merchant-server stub listening on 127.0.0.1:" + port);
    }

    /** Starts the stand-in on 127.0.0.1:port; stop it with {@code server.stop(0)}. */
    public static HttpServer start(int port) throws IOException {
        MerchantServerStub stub = new MerchantServerStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), read(ex.getRequestBody()));
            if (out == null) {
                status = 404;
                out = ResultUtils.error("404", "no such call: " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            status = 500;
            out = ResultUtils.error("500", String.valueOf(e));
        }
        byte[] bytes = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized Object route(String path, Map<String, String> q, String body) {
        switch (path) {
            case "/gas-pro-sku/find-gas-pro-sku": {
                JSONObject c = JSON.parseObject(body);
                return ResultUtils.success(skus.values().stream()
                        .filter(s -> c.get("merchantId") == null || c.getLong("merchantId").equals(s.getLong("merchantId")))
                        .filter(s -> c.get("merNum") == null || c.getString("merNum").equals(s.getString("merNum")))
                        .filter(s -> c.get("cardSpecId") == null || has(s, "cardSpecIds", c.getLong("cardSpecId")))
                        .collect(Collectors.toList()));
            }
            case "/gas-pro-sku/find-sku-by-coupon-id": {
                Long couponId = Long.valueOf(q.get("couponId"));
                return ResultUtils.success(skus.values().stream().filter(s -> has(s, "couponIds", couponId)).collect(Collectors.toList()));
            }
            case "/gas-pro-sku/find-sku-by-coupon-ids": {
                List<JSONObject> names = new ArrayList<>();
                for (Long couponId : new LinkedHashSet<>(ids(body))) {
                    skus.values().stream().filter(s -> has(s, "couponIds", couponId)).forEach(s -> {
                        JSONObject n = new JSONObject();
                        n.put("couponId", couponId);
                        n.put("skuId", s.getLong("id"));
                        n.put("skuName", s.getString("skuName"));
                        names.add(n);
                    });
                }
                return ResultUtils.success(names);
            }
            case "/gas-pro-sku/find-by-ids":
                return ResultUtils.success(ids(body).stream().map(skus::get).filter(s -> s != null).collect(Collectors.toList()));
            case "/gas-pro-sku/adjust-inventory":
                return adjustInventory(JSON.parseObject(body));
            case "/gas-pro-sku/save-modify":
                return ResultUtils.success(saveSku(JSON.parseObject(body)));
            case "/pro/save-modify":
                return ResultUtils.success(save(pros, JSON.parseObject(body)));
            case "/pro-sku-image/find-by-sku-id":
                return ResultUtils.success(imagesOf(Long.valueOf(q.get("skuId"))));
            case "/pro-sku-image/find-by-sku-ids": {
                Map<String, List<JSONObject>> bySku = new HashMap<>();
                for (Long skuId : ids(body)) {
                    List<JSONObject> list = imagesOf(skuId);
                    if (!list.isEmpty()) {
                        bySku.put(String.valueOf(skuId), list);
                    }
                }
                return ResultUtils.success(bySku);
            }
            case "/pro-sku-image/save-modify":
                return ResultUtils.success(save(images, JSON.parseObject(body)));
            case "/stub/skus":
                return ResultUtils.success(JSON.parseArray(body, JSONObject.class).stream().map(this::saveSku).collect(Collectors.toList()));
            case "/stub/merchants":
                return ResultUtils.success(JSON.parseArray(body, JSONObject.class).stream().map(m -> save(merchants, m)).collect(Collectors.toList()));
            default:
                if (path.startsWith("/gas-pro-sku/get/")) {
                    return ResultUtils.success(skus.get(Long.valueOf(path.substring("/gas-pro-sku/get/".length()))));
                }
                if (path.startsWith("/mer/get-info/")) {
                    JSONObject mer = merchants.get(Long.valueOf(path.substring("/mer/get-info/".length())));
                    return mer == null ? ResultUtils.error("", "商户不存在") : ResultUtils.success(mer);
                }
                return null;
        }
    }

    private Object adjustInventory(JSONObject cmd) {
        JSONObject sku = skus.get(cmd.getLong("id"));
        if (sku == null) {
            return ResultUtils.error("", "商品SKU不存在");
        }
        if (cmd.get("opNum") != null && !cmd.getInteger("opNum").equals(sku.getInteger("opNum"))) {
            return ResultUtils.error("", "库存已被修改, 请重试");
        }
        int count = sku.getIntValue("count");
        int change = cmd.getIntValue("count");
        if (cmd.getIntValue("calcType") == CalcTypeEnum.SUBTRACT.value) {
            if (count < change) {
                return ResultUtils.error("", "库存不足");
            }
            change = -change;
        }
        sku.put("count", count + change);
        sku.put("opNum", sku.getIntValue("opNum") + 1);
        return ResultUtils.success(sku.getLong("id"));
    }

    private Long saveSku(JSONObject in) {
        Long id = save(skus, in);
        skus.get(id).putIfAbsent("opNum", 0);
        return id;
    }

    /** Inserts (new id when none given) or updates with the non-null fields; returns the id. */
    private static Long save(Map<Long, JSONObject> store, JSONObject in) {
        Long id = in.getLong("id");
        if (id == null) {
            id = store.isEmpty() ? 1L : Collections.max(store.keySet()) + 1;
        }
        JSONObject cur = store.computeIfAbsent(id, k -> new JSONObject());
        in.forEach((k, v) -> {
            if (v != null) {
                cur.put(k, v);
            }
        });
        cur.put("id", id);
        return id;
    }

    private List<JSONObject> imagesOf(Long skuId) {
        return images.values().stream().filter(i -> skuId.equals(i.getLong("skuId"))).collect(Collectors.toList());
    }

    private static boolean has(JSONObject o, String key, Long value) {
        JSONArray a = o.getJSONArray(key);
        return a != null && a.toJavaList(Long.class).contains(value);
    }

    private static List<Long> ids(String body) {
        return JSON.parseArray(body, Long.class);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }
}
