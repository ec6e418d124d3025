/*
 * Keeps HR user session entries in a single Redis hash, with the caller's key as the field and a
 * string as the value. getCacheHrUserVO reads a field and parses it as JSON into a
 * HrUserSessionVO. Each call opens its own client from the servers named by the system property
 * redis.serversForSession and closes it, through try-with-resources, before returning.
 */
package kd.bos.ext.hr.web.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import kd.bos.ext.hr.web.vo.HrUserSessionVO;
import kd.bos.redis.JedisClient;
import kd.bos.redis.RedisFactory;
import kd.bos.util.StringUtils;

public class HrUserCacheUtil {

    /**
     * 存放用户在会话时间段内有效的 session 信息的缓存。
     */
    private static final String HRUSER_CACHE_KEY = "hruser_";

    /**
     * Returns null when the field is absent or empty; otherwise fastjson maps the stored JSON onto
     * HrUserSessionVO, so values are expected to be written in that shape.
     */
    public static HrUserSessionVO getCacheHrUserVO(String hrUserSessionId) {
        String sessionCacheValue = hget(hrUserSessionId);
        if (StringUtils.isEmpty(sessionCacheValue)) {
            return null;
        }

        return JSON.parseObject(sessionCacheValue, HrUserSessionVO.class);
    }

    public static long hset(String key, String value) {
        try (final JedisClient jedisClient = getJedisClient()) {
            // The hash name is fixed, so all sessions share one hash and keys must be unique
            // across sessions.
            return jedisClient.hset(HRUSER_CACHE_KEY, key, value);
        }
    }

    public static String hget(String key) {
        try (final JedisClient jedisClient = getJedisClient()) {
            return jedisClient.hget(HRUSER_CACHE_KEY, key);
        }
    }

    /**
     * Returns every field of the shared hash at once, that is, all cached session entries.
     */
    public static Map<String, String> hgetAllSession() {
        try (final JedisClient jedisClient = getJedisClient()) {
            return jedisClient.hgetAll(HRUSER_CACHE_KEY);
        }
    }

    public static void hdel(String key) {
        try (final JedisClient jedisClient = getJedisClient()) {
            jedisClient.hdel(HRUSER_CACHE_KEY, key);
        }
    }

    /**
     * Resolved again on every call, so each operation uses a fresh client for the session Redis
     * servers.
     */
    private static JedisClient getJedisClient() {
        return RedisFactory.getJedisClient(System.getProperty("redis.serversForSession"));
    }
}
