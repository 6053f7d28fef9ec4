/*
 * Runs the member import end to end over HTTP. An import record is created, and its rows are
 * pushed through /mbr-import/sync under the record's progress key. runImport then polls find-list
 * until the record shows status 2 with a result file. Each test checks the mbr, mbr_card,
 * stored_flow and score_flow tables, the progress JSON kept in Redis under the same key, the
 * result spreadsheet read by sheet, and the merchant's history totals. row builds every input row
 * from COLS, so its arguments must follow that array's order.
 */
package com.brivitra.mbrserver.mbrimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.dream.common.enums.ColumnEnum;
import com.brivitra.mbrserver.ServerTestBase;
import com.brivitra.mbrserver.api.common.MbrRedisConst;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

/** 会员导入：经由 /mbr-import（保存或 import-mbr、在导入线程上同步执行、find-list、get-history） */
public class MbrImportTest extends ServerTestBase {

    /**
     * row maps its n-th argument to COLS[n].key. In the result sheet these same columns fill
     * positions 1 to 7, after the row number and before the outcome and reason columns.
     */
    private static final ColumnEnum[] COLS = {ColumnEnum.MOBILE, ColumnEnum.NAME, ColumnEnum.SEX, ColumnEnum.BIRTHDAY,
            ColumnEnum.SCORE, ColumnEnum.GAS_BALANCE, ColumnEnum.DIESEL_BALANCE};

    /**
     * Reads the import progress, which the server keeps as a JSON string under
     * MbrRedisConst.mbrImport(id).
     */
    @Autowired
    private RedisTemplate redisTemplate;

    /** 每个测试方法使用一个新的商户（JUnit 为每个方法创建一个实例） */
    private final long merchantId = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    @Test
    public void importsValidRowsWithCardsFlowsProgressAndHistory() throws Exception {
        // The new record comes back under data, with status 0 before any rows have been sent.
        JSONObject saved = post("/mbr-import/save",
                map("merchantId", merchantId, "staffId", 7L, "dataUrl", "http://127.0.0.1/m.xlsx")).getJSONObject("data");
        long id = saved.getLongValue("id");
        assertEquals(0, saved.getIntValue("status"));

        // 33000 is read as a spreadsheet day number, stored as 1990-05-07 and written back as
        // 1990/05/07. A score of 30.0 is accepted and stored as 30. 不详 is not an accepted sex, so
        // the third row fails.
        JSONObject done = runImport(id,
                row("13800000001", "张三", "男", "33000", "100", "200.50", "50"),
                row("13800000002", "李四", "女", null, "30.0", null, "80.25"),
                row("13800000003", "王五", "不详", null, null, null, null));
        assertEquals(2, done.getIntValue("successTotal"));
        assertEquals(1, done.getIntValue("errorTotal"));

        // Sex is stored as 1 for 男 and 0 for 女. A missing birthday stays NULL and is shown as
        // 'null' here.
        assertEquals("张三:1:1990-05-07:100|李四:0:null:30", String.join("|", jdbc.queryForList(
                "SELECT CONCAT_WS(':', name, sex, IFNULL(DATE(birthday), 'null'), available_score) FROM mbr"
                        + " WHERE merchant_id = ? ORDER BY mobile", String.class, merchantId)));
        // Each non-empty balance becomes a card: spec 1 for GAS_BALANCE and spec 2 for
        // DIESEL_BALANCE. Each card gets one type-5 stored flow of the same amount. So the first
        // row gets two cards and the second row only a spec-2 card.
        assertEquals("13800000001:1:200.50:200.50|13800000001:2:50.00:50.00|13800000002:2:80.25:80.25", String.join("|", jdbc.queryForList(
                "SELECT CONCAT_WS(':', m.mobile, c.card_spec_id, c.available_amount, f.amount) FROM mbr m JOIN mbr_card c ON c.member_id = m.id"
                        + " JOIN stored_flow f ON f.mbr_card_id = c.id AND f.member_id = m.id AND f.type = 5"
                        + " WHERE m.merchant_id = ? ORDER BY m.mobile, c.card_spec_id", String.class, merchantId)));
        // Each imported member with a score gets one type-8 score flow. The failed row leaves
        // none.
        assertEquals("13800000001:100|13800000002:30", String.join("|", jdbc.queryForList(
                "SELECT CONCAT_WS(':', m.mobile, f.score) FROM score_flow f JOIN mbr m ON m.id = f.member_id"
                        + " WHERE f.merchant_id = ? AND f.type = 8 ORDER BY m.mobile", String.class, merchantId)));

        // The Redis progress repeats the record's final status and counts.
        JSONObject progress = JSON.parseObject((String) redisTemplate.opsForValue().get(MbrRedisConst.mbrImport(id)));
        assertEquals(2, progress.getIntValue("status"));
        assertEquals(2, progress.getIntValue("successTotal"));
        assertEquals(1, progress.getIntValue("errorTotal"));

        List<List<String>> sheet = sheet(done.getString("resultUrl"));
        // One header line plus one line for each input row, failed rows included.
        assertEquals(4, sheet.size());
        // Input cells are echoed as text with the birthday reformatted, followed by the outcome.
        // On success the reason cell is empty.
        assertEquals("[1, 13800000001, 张三, 男, 1990/05/07, 100, 200.50, 50, 成功, ]", sheet.get(1).toString());
        assertEquals("[3, 13800000003, 王五, 不详, , , , , 失败, 性别字段未按照规定填写]", sheet.get(3).toString());

        JSONObject history = get("/mbr-import/get-history/" + merchantId, null);
        assertEquals(2, history.getIntValue("totalCount"));
        // 200.50 + 50 + 80.25 = 330.75 is stored across the three cards, and 100 + 30 = 130 is the
        // score. compareTo ignores scale, so 330.750 would also match.
        assertEquals(0, history.getBigDecimal("totalStoredAmount").compareTo(new BigDecimal("330.75")));
        assertEquals(130L, history.getLongValue("totalScore"));
    }

    @Test
    public void rejectsEachInvalidRowWithItsReason() throws Exception {
        // import-mbr answers with the bare id as text, not inside a JSON wrapper. That is why the
        // body is read as a String and parsed.
        long id = Long.parseLong(rest.postForObject("/mbr-import/import-mbr",
                map("merchantId", merchantId, "staffId", 8L, "dataUrl", "x"), String.class));
        // Each of the twelve rows is built to fail one check, except row 1. Row 3's sex is a
        // single space, which counts as empty. Row 7 has ten digits. Row 8 fails only because row
        // 1 already imported that mobile. "1O.5" contains the letter O.
        JSONObject done = runImport(id,
                row("13900000001", "甲", "男", null, "20.00", "5.5", null),
                row(null, "乙", "男", null, null, null, null),
                row("13900000003", "丙", " ", null, null, null, null),
                row("13900000004", "丁", "女", null, "12.5", null, null),
                row("13900000005", "戊", "女", null, null, "10.123", null),
                row("13900000006", "己", "女", null, null, null, "1.005"),
                row("1390000007", "庚", "男", null, null, null, null),
                row("13900000001", "辛", "男", null, null, null, null),
                row("13900000009", "壬", "M", null, null, null, null),
                row("13900000010", "癸", "女", "abc", null, null, null),
                row("13900000011", "子", "男", null, "abc", null, null),
                row("13900000012", "丑", "女", null, null, null, "1O.5"));
        assertEquals(1, done.getIntValue("successTotal"));
        assertEquals(11, done.getIntValue("errorTotal"));
        assertEquals("13900000001:甲:20", String.join("|", jdbc.queryForList(
                "SELECT CONCAT_WS(':', mobile, name, available_score) FROM mbr WHERE merchant_id = ?", String.class, merchantId)));

        List<String> results = new ArrayList<>();
        // subList(1, 13) skips the header and takes the 12 data rows. Cells 0, 8 and 9 hold the
        // row number, outcome and reason.
        for (List<String> r : sheet(done.getString("resultUrl")).subList(1, 13)) {
            results.add(r.get(0) + ":" + r.get(8) + ":" + r.get(9));
        }
        assertEquals("[1:成功:, 2:失败:手机号，姓名，性别为空, 3:失败:手机号，姓名，性别为空, 4:失败:积分必须为整数,"
                + " 5:失败:汽油卡余额最多保留两位小数, 6:失败:柴油卡余额最多保留两位小数, 7:失败:手机号号段不存在、位数不正确,"
                + " 8:失败:手机号已存在, 9:失败:性别字段未按照规定填写, 10:失败:日期未按规则添加,"
                + " 11:失败:积分或余额必须为数字, 12:失败:积分或余额必须为数字]", results.toString());
    }

    /** 将各行数据发送到 /sync，并轮询 find-list 直到该记录完成 */
    private JSONObject runImport(long id, Map<String, String>... rows) throws Exception {
        // Keys are 1-based row numbers in insertion order, and the result sheet echoes them in
        // column 0. Each key maps to a one-element list holding that row.
        Map<Integer, List<Map<String, String>>> data = new LinkedHashMap<>();
        for (int i = 0; i < rows.length; i++) {
            data.put(i + 1, Collections.singletonList(rows[i]));
        }
        // flag is the same key that the progress is later read from in Redis.
        assertTrue(post("/mbr-import/sync",
                map("flag", MbrRedisConst.mbrImport(id), "merchantId", merchantId, "data", data)).getBooleanValue("success"));
        // Polls every 100 ms for up to 30 seconds. A record only counts as done when status is 2
        // and resultUrl is set, because the caller reads the sheet next.
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            for (Object o : get("/mbr-import/find-list/" + merchantId, null).getJSONArray("data")) {
                JSONObject rec = (JSONObject) o;
                if (rec.getLongValue("id") == id && rec.getIntValue("status") == 2 && rec.getString("resultUrl") != null) {
                    return rec;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("import " + id + " not finished");
    }

    /**
     * values needs at least COLS.length entries. A null leaves the key out of the map instead of
     * storing an empty value.
     */
    private static Map<String, String> row(String... values) {
        Map<String, String> row = new HashMap<>();
        for (int i = 0; i < COLS.length; i++) {
            if (values[i] != null) {
                row.put(COLS[i].key, values[i]);
            }
        }
        return row;
    }

    /**
     * resultUrl must be a file: URI, the only scheme File(URI) accepts. Each of the first 10 cells
     * is read with getStringCellValue, so the file is expected to hold text cells; absent cells
     * become "".
     */
    private static List<List<String>> sheet(String url) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Workbook wb = WorkbookFactory.create(new File(URI.create(url)))) {
            for (Row r : wb.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (int c = 0; c < 10; c++) {
                    cells.add(r.getCell(c) == null ? "" : r.getCell(c).getStringCellValue());
                }
                rows.add(cells);
            }
        }
        return rows;
    }
}
