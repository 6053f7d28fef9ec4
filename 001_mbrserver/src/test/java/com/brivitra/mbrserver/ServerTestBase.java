/*
 * Runs the real member service on a free port against the test database, starts a merchant-service
 * stub on another free port, and gives subclasses helpers to drive both. The static blocks pick
 * the ports and configure the shared HTTP client during class initialization, before any test
 * instance or Spring context exists. call, get, post and ok send JSON bodies to the service, stub
 * talks to the stub, and jdbc reads or seeds rows directly. poll, sendUntil and awaitConsumed wait
 * for asynchronous effects, and atOnce fires concurrent calls that a latch releases together.
 */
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
 * 真实应用：使用其自身配置，运行在一个空闲端口上，连接测试数据库（MariaDB、Redis 和
 * RocketMQ 由 scripts/services.sh 启动），商户服务替身运行在另一个空闲端口上。
 * 所有测试类共用这一个上下文。
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = MbrServerApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/${MBR_TEST_DB:mbr_test}?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8")
public abstract class ServerTestBase {

    static {
        // Binding port 0 lets the OS choose a free port. The socket is closed when the try block
        // ends, so the application can bind that port afterwards.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("MBR_SERVER_PORT", String.valueOf(free.getLocalPort()));
            // The stub is also started on port 0, and the port it actually bound is read back from
            // its address. stub() later reads this property to build its URLs.
            System.setProperty("MERCHANT_STUB_PORT",
                    String.valueOf(MerchantServerStub.start(0).getAddress().getPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 以任意方法（包括 GET）发送 JSON 请求体，与 Feign 调用方（Apache HttpClient）的做法相同；错误响应
     * 按调用方读到的样子原样返回，不抛出异常。
     */
    protected static final RestTemplate HTTP = new RestTemplate(new HttpComponentsClientHttpRequestFactory() {
        @Override
        protected HttpUriRequest createHttpUriRequest(HttpMethod method, URI uri) {
            // The default factory builds an HttpGet for GET, and HttpGet cannot carry a body. An
            // entity-enclosing request reporting the original method name lets GET send a JSON
            // body too.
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
        // With hasError always false, 4xx and 5xx responses come back as a normal ResponseEntity
        // instead of throwing. That lets tests assert on status codes and error bodies.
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

    /**
     * All RocketMQ listener containers in the context; awaitConsumed picks one by the type of the
     * listener it wraps.
     */
    @Autowired
    private List<DefaultRocketMQListenerContainer> listeners;

    /** 以任意方法（包括 GET）将请求体作为 JSON 发送到服务的某个路径；返回原始响应，包括错误响应。 */
    protected ResponseEntity<String> call(HttpMethod method, String path, Object body) {
        // rest.getRootUri() is the root of the running server on its defined port. The body is
        // always sent with a JSON content type, even when it is null.
        return HTTP.exchange(RequestEntity.method(method, URI.create(rest.getRootUri() + path)).contentType(MediaType.APPLICATION_JSON).body(body), String.class);
    }

    /** 以 JSON 对象形式返回响应，包括错误响应 */
    protected JSONObject get(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.GET, path, body).getBody());
    }

    protected JSONObject post(String path, Object body) {
        return JSON.parseObject(call(HttpMethod.POST, path, body).getBody());
    }

    /** 必须返回 HTTP 200 的调用的响应（对象、数组或值） */
    @SuppressWarnings("unchecked")
    protected <T> T ok(HttpMethod method, String path, Object body) {
        ResponseEntity<String> r = call(method, path, body);
        // The failure message includes the path and the raw body, so a rejected call shows the
        // server's error text.
        assertEquals(path + " " + r.getBody(), 200, r.getStatusCodeValue());
        // JSON.parse yields a JSONObject, a JSONArray or a plain value. The caller's type
        // parameter decides the cast, so a mismatch only fails where the result is used.
        return (T) JSON.parse(r.getBody());
    }

    /** 由键值对按其顺序组成的 JSON 对象 */
    protected static JSONObject map(Object... kv) {
        // The ordered JSONObject keeps keys in insertion order. Arguments must alternate String
        // key and value; an odd count throws ArrayIndexOutOfBoundsException.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** 向商户服务替身发送 POST 请求（预置其 SKU 和商户，或向其查询） */
    protected JSONObject stub(String path, Object body) {
        // Calls the stub directly on loopback, using the port published in the static block.
        return JSON.parseObject(HTTP.postForObject("http://127.0.0.1:" + System.getProperty("MERCHANT_STUB_PORT") + path, body, String.class));
    }

    protected BigDecimal balance(long card) {
        // Reads the card's available balance straight from the table, bypassing the service.
        return jdbc.queryForObject("select available_amount from mbr_card where id = ?", BigDecimal.class, card);
    }

    /** 每 200 ms 轮询一次；在给定时间内未完成则返回 false */
    protected static boolean poll(BooleanSupplier done, long millis) {
        // The condition is checked before the deadline, so an already-true condition returns at
        // once. A condition that stays false is rechecked every 200 ms until the deadline passes,
        // e.g. about 60 checks for 12 000 ms.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // An interrupt aborts the wait as an unchecked failure instead of being swallowed.
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** 反复发送直到完成，每 12 s 重发一次（第一个事件可能在消费者拿到路由之前到达），最多 60 s */
    protected static void sendUntil(Supplier<?> send, String what, BooleanSupplier done) {
        // Five rounds of one send plus a 12 s wait give the 60 s limit. A resend happens only
        // after a full round without the effect appearing.
        for (int i = 0; i < 5; i++) {
            send.get();
            if (poll(done, 12_000)) {
                return;
            }
        }
        throw new AssertionError("not applied: " + what);
    }

    /**
     * 等待服务中带有该监听器的消费者在其队列中越过已发送的消息（依据它向 broker
     * 提交的偏移量）：此时其监听器已处理完该消息并返回。
     */
    protected void awaitConsumed(Class<?> listener, SendResult sent) {
        // The first container whose listener is an instance of the given class. If none matches,
        // get() throws NoSuchElementException.
        OffsetStore offsets = listeners.stream().filter(c -> listener.isInstance(c.getRocketMQListener())).findFirst().get().getConsumer().getOffsetStore();
        // The stored offset is the next offset to consume, so it must exceed the sent message's
        // queue offset. For example, a message at queue offset 41 counts as consumed once the
        // store reports 42.
        assertTrue("not consumed: " + sent, poll(() -> offsets.readOffset(sent.getMessageQueue(), ReadOffsetType.READ_FROM_MEMORY) > sent.getQueueOffset(), 20_000));
    }

    /** 在同一时刻发起 n 个调用（第 i 个调用在第 i 个线程上）；按顺序返回它们的响应 */
    protected static <T> List<T> atOnce(int n, IntFunction<T> call) throws Exception {
        // One thread per call, so all n tasks can wait on the latch at the same time. n must be
        // positive, or the pool constructor throws.
        ExecutorService pool = Executors.newFixedThreadPool(n);
        CountDownLatch start = new CountDownLatch(1);
        try {
            List<Future<T>> futures = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                int k = i;
                futures.add(pool.submit(() -> {
                    // Each task blocks here until every task has been submitted and the latch is
                    // released.
                    start.await();
                    return call.apply(k);
                }));
            }
            // Releases all waiting tasks together, so the calls overlap as closely as the threads
            // allow.
            start.countDown();
            List<T> answers = new ArrayList<>();
            for (Future<T> f : futures) {
                // Futures are read in submission order, so answer i belongs to call i. A call that
                // threw surfaces here as an ExecutionException.
                answers.add(f.get());
            }
            return answers;
        } finally {
            // Runs even when a call fails, so the pool threads do not outlive the method.
            pool.shutdown();
        }
    }
}
