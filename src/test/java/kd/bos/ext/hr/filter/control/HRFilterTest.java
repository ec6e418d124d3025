/*
 * Binds HRFilter controls on a new hrcs_policy form view and inspects the single data map each
 * bind sends under the key "filter". filter sets the page status, lock and scene, and bind calls
 * bindData and asserts exactly one send. The tests cover the full data sent for scene 10 in tree
 * mode, the name-sorted list in other modes, how lock and a cached page state give pageState VIEW,
 * an empty value, and setParamAndUpdateControl.
 */
package kd.bos.ext.hr.filter.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.ext.hr.Sample;
import kd.bos.form.BindingContext;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class HRFilterTest {

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	private static HRFilter filter(OperationStatus status, String lock, String scene) {
		FormShowParameter parameter = new FormShowParameter();
		parameter.setStatus(status);
		// Each call makes a new view, so sentData starts empty and bind can expect exactly one
		// send.
		HRFilter filter = new FormView("hrcs_policy", parameter).addControl("filter", new HRFilter());
		filter.setLock(lock);
		filter.setScene(scene);
		return filter;
	}

	private static Map<String, Object> bind(HRFilter filter) {
		filter.bindData(new BindingContext());
		List<Map<String, Object>> sent = ((FormView) filter.getView()).sentData.get("filter");
		assertEquals(1, sent.size());
		return sent.get(0);
	}

	@SuppressWarnings("unchecked")
	@Test
	void bindSendsTheControlData() {
		HRFilter filter = filter(OperationStatus.ADDNEW, "new", "10");
		filter.setValue(Sample.CONDITION);
		// Renamed after setValue but before binding, so the sent value must carry the name read at
		// bind time, 财务中心, not the 财务部 in CONDITION.
		BusinessDataServiceHelper.loadSingle(200L, "haos_adminorg").set("name", "财务中心");
		Map<String, Object> data = bind(filter);
		assertEquals("VIEW", data.get("pageState"));
		assertEquals("等于", ((Map<String, String>) data.get("comparisonOpt")).get("="));
		assertEquals(0, data.get("defaultRows"));
		assertEquals("tree", data.get("paramDisplayMode"));
		assertTrue(data.keySet().containsAll(List.of("initing", "conditionExpress", "containTarget", "showValueType",
				"hideButton", "showDeleteOnlyOneRow")));
		// The item is expected as serialized JSON text, with "name" written before "id".
		assertTrue(((String) data.get("value")).contains("{\"name\":\"财务中心\",\"id\":200}"), (String) data.get("value"));
		List<Map<String, String>> params = (List<Map<String, String>>) data.get("param");
		assertEquals(List.of("person", "age"), params.stream().map(p -> p.get("id")).collect(Collectors.toList()));
		// Children of an object param are the param number joined with each field of hrpi_person:
		// id, name and number.
		assertEquals("[{\"name\":\"员工.id\",\"id\":\"person.id\"},{\"name\":\"员工.name\",\"id\":\"person.name\"},"
				+ "{\"name\":\"员工.number\",\"id\":\"person.number\"}]", params.get(0).get("children"));
		assertEquals("[{\"name\":\"年龄\",\"id\":\"age\"}]", params.get(1).get("children"));
	}

	@SuppressWarnings("unchecked")
	@Test
	void otherModesSendOneListSortedByName() {
		HRFilter filter = filter(OperationStatus.EDIT, null, "10");
		// In list mode the children form one flat list sorted by name: 员 (U+5458) sorts before 年
		// (U+5E74), so 员工.* come before 年龄.
		filter.setParamDisplayMode("list");
		List<Map<String, String>> params = (List<Map<String, String>>) bind(filter).get("param");
		assertEquals(List.of("员工.id", "员工.name", "员工.number", "年龄"),
				params.stream().map(p -> p.get("name")).collect(Collectors.toList()));
	}

	@Test
	void lockAndCachedStateMakeThePageReadOnly() {
		HRFilter cached = filter(OperationStatus.EDIT, null, null);
		// A cached pageState of VIEW makes the page read-only even with no lock.
		cached.getView().getPageCache().put("pageState", "VIEW");
		assertEquals("VIEW", bind(cached).get("pageState"));
		// A lock of "new,edit" covers EDIT status, so the page is sent as VIEW.
		assertEquals("VIEW", bind(filter(OperationStatus.EDIT, "new,edit", null)).get("pageState"));
		// Lock "new" does not cover EDIT, so no pageState is sent; the null scene means no "param"
		// key is sent either.
		Map<String, Object> open = bind(filter(OperationStatus.EDIT, "new", null));
		assertFalse(open.containsKey("pageState"));
		assertFalse(open.containsKey("param"));
	}

	@Test
	void emptyValueIsSentAsItIs() {
		HRFilter filter = filter(OperationStatus.EDIT, null, null);
		filter.setValue("");
		assertEquals("", bind(filter).get("value"));
	}

	@Test
	void paramListIsSentUnderTheKey() {
		HRFilter filter = filter(OperationStatus.EDIT, null, null);
		List<Map<String, String>> params = List.of(Map.of("id", "age"));
		// Sends only a map holding the list under "param", which becomes the first and only entry
		// in sentData.
		filter.setParamAndUpdateControl(params);
		assertEquals(Map.of("param", params), ((FormView) filter.getView()).sentData.get("filter").get(0));
	}
}
