/*
 * Checks the filters the two F7 fast filters add to a list show parameter. hisFilters runs the
 * admin org history filter with an optional searchdate, and personFilter runs the person filter
 * with one custom param and a source, asserting exactly one filter and returning its text. Every
 * person filter starts with BASE and then adds conditions chosen by the QueryEdit's bill form id;
 * a source that is not a QueryEdit adds nothing. Sample.load runs first, for the labor relation
 * status rows.
 */
package kd.bos.ext.hr.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;
import kd.bos.ext.hr.Sample;
import kd.bos.ext.hr.metadata.edit.QueryEdit;
import kd.bos.form.field.events.BaseDataCustomControllerEvent;
import kd.bos.list.ListShowParameter;

class F7FilterTest {

	private static final String BASE = "iscurrentversion = 1 AND initstatus = 2 AND datastatus = 1";

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	private static List<?> hisFilters(Object searchDate) {
		ListShowParameter list = new ListShowParameter();
		// Skips the param when null, so the no-date case sends no searchdate at all, rather than a
		// null one.
		if (searchDate != null) {
			list.setCustomParam("searchdate", searchDate);
		}
		new AdminOrgHisF7FastFilter().buildBaseDataCoreFilter(new BaseDataCustomControllerEvent(null, list));
		return list.getListFilterParameter().getQFilters();
	}

	private static String personFilter(Object source, String param, Object value) {
		ListShowParameter list = new ListShowParameter();
		list.setCustomParam(param, value);
		new PersonF7FastFilter().buildBaseDataCoreFilter(new BaseDataCustomControllerEvent(source, list));
		// Every case expects its conditions combined into a single QFilter.
		assertEquals(1, list.getListFilterParameter().getQFilters().size());
		return list.getListFilterParameter().getQFilters().get(0).toString();
	}

	private static QueryEdit edit(String billFormId) {
		QueryEdit edit = new QueryEdit();
		edit.setBillFormId(billFormId);
		return edit;
	}

	@Test
	void historyVersionsValidOnTheSearchDate() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01");
		// Text and Date give the same filter, with both bounds printed by Date.toString, so the
		// text is parsed to a Date first.
		String expected = "[iscurrentversion = 0 AND datastatus in (1, 2) AND bsed <= " + date + " AND bsled >= " + date + "]";
		assertEquals(expected, hisFilters("2024-05-01").toString());
		assertEquals(expected, hisFilters(date).toString());
	}

	@Test
	void historyFilterNeedsADate() {
		assertEquals(0, hisFilters(null).size());
		// An Integer such as 20240501 is neither text nor Date and adds no filter, while
		// unparseable text throws KDBizException.
		assertEquals(0, hisFilters(20240501).size());
		assertThrows(KDBizException.class, () -> hisFilters("not a date"));
	}

	@Test
	void personListKeepsEnabledStatuses() {
		// With isAllowInfoClassifyEdit true, the person query list also keeps latest records of
		// business status 2 and labor relation status 2.
		assertEquals(BASE + " AND ((hrpi_empposorgrel.islatestrecord = 1 AND hrpi_empposorgrel.businessstatus = 2)"
				+ " OR hrpi_empposorgrel.businessstatus = 1) AND (hrpi_empentrel.laborrelstatus in (1)"
				+ " OR hrpi_empentrel.laborrelstatus in (2)) AND hrpi_empentrel.iscurrentversion = 1",
				personFilter(edit("hrpi_personf7querylist"), "isAllowInfoClassifyEdit", true));
	}

	@Test
	void eachQueryListAddsItsConditions() {
		// The unrelated param "x" leaves each list with its default conditions.
		assertEquals(BASE + " AND hrpi_empposorgrel.businessstatus = 1 AND hrpi_empentrel.laborrelstatus in (1)"
				+ " AND hrpi_empentrel.iscurrentversion = 1", personFilter(edit("hrpi_personf7querylist"), "x", null));
		assertEquals(BASE + " AND otclassify = 1010 AND hrpi_empposorgrel.iscurrentversion = 1"
				+ " AND hrpi_empentrel.iscurrentversion = 1 AND hrpi_person.iscurrentversion = 1",
				personFilter(edit("hrpi_depempf7querylist"), "x", null));
		assertEquals(BASE + " AND businessstatus = 1 AND hrpi_empposorgrel.businessstatus = 1"
				+ " AND hrpi_empposorgrel.iscurrentversion = 1 AND hrpi_person.iscurrentversion = 1",
				personFilter(edit("hrpi_employeef7querylist"), "x", null));
		assertEquals(BASE + " AND otclassify = 1020", personFilter(edit("hrpi_deppromemberf7list"), "x", null));
		String quit = BASE + " AND laborrelstatus in (2) AND hrpi_empposorgrel.islatestrecord = 1";
		assertEquals(quit, personFilter(edit("hrpi_employeequitf7list"), "x", null));
		// Setting querylastonbrd appends "1 != 1", so no row passes.
		assertEquals(quit + " AND 1 != 1", personFilter(edit("hrpi_employeequitf7list"), "querylastonbrd", "querylastonbrd"));
		assertEquals(BASE + " AND hrpi_empposorgrel.iscurrentversion = 1", personFilter(edit("hrpi_employeelist"), "x", null));
		// An unknown bill form id such as "other" still gets the employee labor relation status
		// condition.
		assertEquals(BASE + " AND hrpi_empposorgrel.employee.laborrelstatus in (1)", personFilter(edit("other"), "x", null));
		assertEquals(BASE, personFilter("not a query edit", "x", null));
	}
}
