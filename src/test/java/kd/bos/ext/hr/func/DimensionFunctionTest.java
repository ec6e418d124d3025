/*
 * Checks the formula functions GetDimensionVal and GetDimensionNumber, which take an entry id, as
 * a number or as text, and a segment index, and read that segment of the entry's cost setup. A
 * segment holds text such as 1001||Finance. GetDimensionVal returns the part before || as a Long,
 * and GetDimensionNumber returns the number of the record with that id, for example ORG-1001 for
 * segment 3. segmentRules edits record 500 of pcs_costsetupconst in place and restores segments 3
 * and 4 at its end.
 */
package kd.bos.ext.hr.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.formula.ExpressionContext;
import kd.bos.entity.function.BOSUDFunction;
import kd.bos.ext.hr.Sample;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class DimensionFunctionTest {

	/**
	 * Each function instance is made once and shared by all tests.
	 */
	private static final BOSUDFunction VAL = new GetDimensionVal().getInstance(new ExpressionContext());
	private static final BOSUDFunction NUMBER = new GetDimensionNumber().getInstance(new ExpressionContext());

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	@Test
	void dimensionValueIsTheSegmentsId() {
		// Counting sessions before and after shows that the call closes what it queries, since
		// each DataSet keeps its connection open until closed.
		long open = openSessions();
		assertEquals(1001L, VAL.call(1L, "3"));
		assertEquals(open, openSessions());
		assertEquals("GetDimensionVal", VAL.getName());
	}

	@Test
	void dimensionNumberIsTheNumberOfThatRecord() {
		assertEquals("ORG-1001", NUMBER.call("1", "3"));
		assertEquals("AUX-7", NUMBER.call(1L, "4"));
		assertEquals("GetDimensionNumber", NUMBER.getName());
	}

	@Test
	void segmentRules() {
		// A null or empty entry id gives null.
		assertNull(VAL.call(null, "3"));
		assertNull(NUMBER.call("", "3"));
		BusinessDataServiceHelper.loadSingle(500L, "pcs_costsetupconst").set("segment5", "42").set("segment6", "||42");
		// Segment 5 holds a bare id with no || part and still parses to 42, while segment 6 has
		// nothing before || and fails to parse.
		assertEquals(42L, VAL.call(1L, "5"));
		assertThrows(NumberFormatException.class, () -> VAL.call(1L, "6"));
		// an empty segment, a segment whose record is gone, or an entry with no cost setup gives no value
		BusinessDataServiceHelper.loadSingle(500L, "pcs_costsetupconst").set("segment3", "").set("segment4", "8");
		assertNull(VAL.call(1L, "3"));
		assertNull(NUMBER.call(1L, "3"));
		assertNull(NUMBER.call(1L, "4"));
		assertNull(VAL.call(2L, "3"));
		assertNull(NUMBER.call(2L, "3"));
		// Puts segments 3 and 4 back so the other tests find the values they expect; segments 5
		// and 6 stay as set above.
		BusinessDataServiceHelper.loadSingle(500L, "pcs_costsetupconst").set("segment3", "1001||Finance").set("segment4", "7||差旅");
	}

	/**
	 * Counts the open sessions of the swc in-memory database. Its own query session is counted
	 * both times, so the two counts stay comparable, and try-with-resources closes it afterwards.
	 */
	private static long openSessions() {
		try (DataSet sessions = DB.queryDataSet("test", DBRoute.of("swc"), "SELECT COUNT(*) N FROM INFORMATION_SCHEMA.SESSIONS", null)) {
			return sessions.iterator().next().getLong("N");
		}
	}
}
