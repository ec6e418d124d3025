/*
 * Checks HrUserCacheUtil's hash of session JSON keyed by session id. hset stores the text, hget
 * and hgetAllSession give it back unchanged, hdel removes an entry, and getCacheHrUserVO parses an
 * entry into an HrUserSessionVO. A deleted id gives null from both hget and getCacheHrUserVO, and
 * an unknown id gives null from getCacheHrUserVO.
 */
package kd.bos.ext.hr.web.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.ext.hr.Sample;
import kd.bos.ext.hr.web.vo.HrUserSessionVO;

class HrUserCacheUtilTest {

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	@Test
	void sessionsAreCachedInRedis() {
		String first = "{\"sessionId\":\"t1\",\"userId\":7,\"userName\":\"张三\"}";
		// The second session carries no userName, so the two stored entries differ in shape.
		String second = "{\"sessionId\":\"t2\",\"userId\":8}";
		HrUserCacheUtil.hset("t1", first);
		HrUserCacheUtil.hset("t2", second);
		Map<String, String> all = HrUserCacheUtil.hgetAllSession();
		assertEquals(first, all.get("t1"));
		assertEquals(second, all.get("t2"));
		assertEquals(second, HrUserCacheUtil.hget("t2"));
		HrUserSessionVO session = HrUserCacheUtil.getCacheHrUserVO("t1");
		assertEquals("t1", session.getSessionId());
		// The JSON number 7 comes back as the long user id.
		assertEquals(7L, session.getUserId());
		assertEquals("张三", session.getUserName());
		HrUserCacheUtil.hdel("t1");
		assertNull(HrUserCacheUtil.hget("t1"));
		assertNull(HrUserCacheUtil.getCacheHrUserVO("t1"));
		assertNull(HrUserCacheUtil.getCacheHrUserVO("unknown"));
	}
}
