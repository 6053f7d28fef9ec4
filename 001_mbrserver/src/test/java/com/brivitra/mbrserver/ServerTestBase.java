package com.brivitra.mbrserver;

import com.brivitra.mbrserver.base.main.MbrServerApplication;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The real application with its own settings, on a test port and a test database
 * (MariaDB, Redis and RocketMQ started by scripts/services.sh). All test classes share this one context.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = MbrServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {"server.port=18090",
                "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/mbr_test?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8"})
public abstract class ServerTestBase {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;
}
