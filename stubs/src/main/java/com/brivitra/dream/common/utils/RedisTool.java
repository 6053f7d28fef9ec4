// Stand-in for the maker's shared library (com.brivitra.dream.common.utils): simple Redis lock (SET NX EX, owner-checked unlock).
package com.brivitra.dream.common.utils;

import org.springframework.data.redis.connection.RedisStringCommands.SetOption;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.types.Expiration;
import org.springframework.stereotype.Component;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

@Component
public class RedisTool {

    private static final DefaultRedisScript<Long> UNLOCK = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    private final String instanceId = UUID.randomUUID().toString();
    private final StringRedisTemplate redisTemplate;

    public RedisTool(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /** takes the lock for the calling thread if nobody holds it; it expires after the given seconds */
    public boolean addLock(String key, Long seconds) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] v = owner().getBytes(StandardCharsets.UTF_8);
        Boolean ok = redisTemplate.execute((RedisCallback<Boolean>) c -> c.set(k, v, Expiration.seconds(seconds), SetOption.SET_IF_ABSENT));
        return Boolean.TRUE.equals(ok);
    }

    /** releases the lock only if the calling thread still holds it */
    public void unLock(String key) {
        redisTemplate.execute(UNLOCK, Collections.singletonList(key), owner());
    }

    private String owner() {
        return instanceId + ":" + Thread.currentThread().getId();
    }
}
