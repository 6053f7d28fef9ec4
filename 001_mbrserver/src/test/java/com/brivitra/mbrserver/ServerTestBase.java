package com.brivitra.mbrserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.mbrserver.base.main.MbrServerApplication;
import com.brivitra.merchantserver.stub.MerchantServerStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;

import org.apache.rocketmq.client.consumer.store.OffsetStore;
import org.apache.rocketmq.client.consumer.store.ReadOffsetType;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.spring.support.DefaultRocketMQListenerContainer;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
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

    @Autowired
    private List<DefaultRocketMQListenerContainer> listeners;

    /** Sends the body as JSON with any method (GET included) to a path of the server; the raw answer, errors included. */
    protected ResponseEntity<String> call(HttpMethod method, String path, Object body) {
        return HTTP.exchange(RequestEntity.method(method, URI.create(rest.getRootUri() + path)).contentType(MediaType.APPLICATION_JSON).body(body), String.class);
    }

    /** the answer as a JSON object, error answers included */
    protected JSONObject get(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.GET, path, body).getBody());
    }

    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.POST, path, body).getBody());
    }

    /** the answer (object, array or value) of a call that must answer HTTP 200 */
    @SuppressWarnings("unchecked")
    protected <T> T ok(HttpMethod method, String path, Object body) {
        ResponseEntity<String> r = call(method, path, body);
        assertEquals(path + " " + r.getBody(), 200, r.getStatusCodeValue());
        return (T) JSON.parse(r.getBody());
    }

    /** a JSON object from key, value pairs, in their order */
    protected static JSONObject map(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** posts to the merchant-service stand-in (seeding its SKUs and merchants, or asking it) */
    protected JSONObject stub(String path, Object body) {
        return JSON.parseObject(HTTP.postForObject("http://127.0.0.1:" + System.getProperty("MERCHANT_STUB_PORT") + path, body, String.class));
    }

    protected BigDecimal balance(long card) {
        return jdbc.queryForObject("select available_amount from mbr_card where id = ?", BigDecimal.class, card);
    }

    /** polls every 200 ms; false if not done within the given time */
    protected static boolean poll(BooleanSupplier done, long millis) {
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** sends until done, again every 12 s (a first event can come before the consumer has its route), 60 s at most */
    protected static void sendUntil(Supplier<?> send, String what, BooleanSupplier done) {
        for (int i = 0; i < 5; i++) {
            send.get();
            if (poll(done, 12_000)) {
                return;
            }
        }
        throw new AssertionError("not applied: " + what);
    }

    /**
     * Waits until the server's consumer with that listener is past the sent message in its queue (the offset it
     * commits to the broker): its listener has returned for that message.
     */
    protected void awaitConsumed(Class<?> listener, SendResult sent) {
        OffsetStore offsets = listeners.stream().filter(c -> listener.isInstance(c.getRocketMQListener())).findFirst().get().getConsumer().getOffsetStore();
        assertTrue("not consumed: " + sent, poll(() -> offsets.readOffset(sent.getMessageQueue(), ReadOffsetType.READ_FROM_MEMORY) > sent.getQueueOffset(), 20_000));
    }

    /** makes the n calls (call i on thread i) at the same moment; their answers in order */
    protected static <T> List<T> atOnce(int n, IntFunction<T> call) throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(n);
        CountDownLatch start = new CountDownLatch(1);
        try {
            List<Future<T>> futures = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int k = i;
                futures.add(pool.submit(() -> {
                    start.await();
                    return call.apply(k);
                }));
            }
            start.countDown();
            List<T> answers = new ArrayList<>();
            for (Future<T> f : futures) {
                answers.add(f.get());
            }
            return answers;
        } finally {
            pool.shutdown();
        }
    }
}
