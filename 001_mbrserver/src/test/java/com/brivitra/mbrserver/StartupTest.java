package com.brivitra.mbrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.http.HttpStatus;

public class StartupTest extends ServerTestBase {

    @Test
    public void startsWithSchemaAppliedAndAnswersHttp() {
        Integer tables = jdbc.queryForObject(
                "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE()", Integer.class);
        assertTrue(tables > 0);
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity("/no-such-path", String.class).getStatusCode());
    }
}
