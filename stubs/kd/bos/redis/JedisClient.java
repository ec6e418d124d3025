// Stand-in for the host platform: a Redis connection, handing on to Jedis.
package kd.bos.redis;

import java.util.Map;

import redis.clients.jedis.Jedis;

public class JedisClient implements AutoCloseable {
	private final Jedis jedis;

	JedisClient(Jedis jedis) {
		this.jedis = jedis;
	}

	public long hset(String key, String field, String value) {
		return jedis.hset(key, field, value);
	}

	public String hget(String key, String field) {
		return jedis.hget(key, field);
	}

	public Map<String, String> hgetAll(String key) {
		return jedis.hgetAll(key);
	}

	public long hdel(String key, String... fields) {
		return jedis.hdel(key, fields);
	}

	@Override
	public void close() {
		jedis.close();
	}
}
