// Stand-in for the host platform: connects to the Redis server at "host:port".
package kd.bos.redis;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;

public class RedisFactory {
	public static JedisClient getJedisClient(String url) {
		return new JedisClient(new Jedis(HostAndPort.from(url)));
	}
}
