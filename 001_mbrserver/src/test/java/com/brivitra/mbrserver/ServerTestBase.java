package com.brivitra.mbrserver;

import com.brivitra.mbrserver.base.main.MbrServerApplication;
import com.brivitra.merchantserver.stub.MerchantServerStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * The real application with its own settings on a free port and the test database (MariaDB, Redis and
 * RocketMQ started by scripts/services.sh), with the merchant-service stand-in on another free port.
 * All test classes share this one context.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = MbrServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/${MBR_TEST_DB:mbr_test}?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8")
public abstract class ServerTestBase {

    static {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("MBR_SERVER_PORT", String.valueOf(free.getLocalPort()));
            System.setProperty("MERCHANT_STUB_PORT",
                    String.valueOf(MerchantServerStub.start(0).getAddress().getPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sends a JSON body with any method, GET included, as the Feign callers (Apache HttpClient) do; error answers are
     * returned as the callers read them, not thrown.
     */
    protected static final RestTemplate HTTP = new RestTemplate(new HttpComponentsClientHttpRequestFactory() {
        @Override
        protected HttpUriRequest createHttpUriRequest(HttpMethod method, URI uri) {
            HttpEntityEnclosingRequestBase request = new HttpEntityEnclosingRequestBase() {
                @Override
                public String getMethod() {
                    return method.name();
                }
            };
            request.setURI(uri);
            return request;
        }
    });

    static {
        HTTP.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            public boolean hasError(ClientHttpResponse response) {
                return false;
            }
        });
    }

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;
}
