/*
 * Drives the HRExport operation against list views, bill views and a plain form view, and checks
 * what it leaves behind. The list and bill helpers build each view, and Sample.export binds an
 * HRExport to it. invokeOperation then either opens one modal hies_exportplugin form, whose custom
 * parameters carry the prompt and export details, or records a tip and opens nothing. For list
 * exports the operation also writes its context into the list's page cache. Sample.load runs once
 * before all tests, so every test reads the same loaded records.
 */
package kd.bos.ext.hr.form.operate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.entity.EntityType;
import kd.bos.entity.list.option.ListUserOption;
import kd.bos.ext.hr.Sample;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.bill.BillView;
import kd.bos.mvc.form.FormController;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListController;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

class HRExportTest {

	/**
	 * Shared by every view built here; its display name 请假单 is the one that shows up as ListName
	 * and displayName.
	 */
	private static final EntityType LEAVE_BILL = new EntityType("hr_leavebill", "请假单");

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	/**
	 * Builds a leave-bill list whose caption comes back as the entityname parameter. exportAll
	 * sets the user option that lets an empty selection export the whole list, and the selected
	 * ids are the rows a selection export counts.
	 */
	private static ListView list(boolean exportAll, Long... selected) {
		ListShowParameter parameter = new ListShowParameter();
		parameter.setFormId("bos_list");
		parameter.setBillFormId("hr_leavebill");
		parameter.setBillTypeId("leave");
		parameter.setCaption("请假单列表");
		parameter.setListUserOption(new ListUserOption());
		parameter.getListUserOption().setDefaultExportListAll(exportAll);
		ListView list = new ListView(LEAVE_BILL, parameter);
		// The ids go into the control registered as billlistap, so two ids give a prompt of 引出2张.
		list.addControl("billlistap", new BillList()).getSelectedRows().addAll(List.of(selected));
		return list;
	}

	/**
	 * fromDatabase picks record 1001 from the store or a new object from Sample.obj, and the
	 * export refuses the new object with 请保存后再引出。. changed sets the unsaved-edits flag that swaps
	 * the count prompt for the 修改后未保存 one.
	 */
	private static BillView bill(boolean fromDatabase, boolean changed) {
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormConfig(FormMetadataCache.getFormConfig("hr_leavebill"));
		BillView bill = new BillView(LEAVE_BILL, parameter,
				fromDatabase ? BusinessDataServiceHelper.loadSingle(1001L, "hr_leavebill") : Sample.obj("hr_leavebill"));
		bill.dataChanged = changed;
		return bill;
	}

	/**
	 * Runs the export, expects it to return null and open exactly one form, then hands back that
	 * form's custom parameters. A refused export opens no form, and the failure message then shows
	 * the tips that explain why.
	 */
	private static Map<String, Object> export(FormView view, String replaceEntityName) {
		assertNull(Sample.export(view, replaceEntityName).invokeOperation());
		assertEquals(1, view.shownForms.size(), "tips: " + view.tips);
		return view.shownForms.get(0).getCustomParams();
	}

	@Test
	void listExportOfSelectedRows() {
		ListView list = list(false, 1001L, 1002L);
		// The two main-org ids are expected back in the page cache as the JSON text [1,2].
		list.selectedMainOrgIds.addAll(List.of(1L, 2L));
		HRExport export = Sample.export(list, null);
		assertTrue(export.needSelectData());
		assertNull(export.invokeOperation());
		// The operation leaves its context in the list's page cache under these keys, with
		// isSelect as the text true because rows were selected.
		assertEquals("true", list.getPageCache().get("isSelect"));
		assertEquals("hr_leavebill", list.getPageCache().get("BillFormId"));
		assertEquals("请假单", list.getPageCache().get("ListName"));
		assertEquals("leave", list.getPageCache().get("BillTypeId"));
		assertEquals("export", list.getPageCache().get("OperateKey"));
		assertEquals("4730fc9f000004ae", list.getPageCache().get("PermissionItemId"));
		assertEquals("[1,2]", list.getPageCache().get("MainOrgIds"));
		assertTrue(list.getPageCache().get("ExportParameter").contains("\"key\":\"export\""));
		FormShowParameter form = list.shownForms.get(0);
		assertEquals("hies_exportplugin", form.getFormId());
		assertEquals(ShowType.Modal, form.getOpenStyle().getShowType());
		Map<String, Object> params = form.getCustomParams();
		// The %1$s placeholder stays unformatted in the parameter, while the count of two selected
		// rows is already filled in.
		assertEquals("当前操作将引出2张%1$s，确认要继续吗？", params.get("content"));
		assertEquals("请假单", params.get("displayName"));
		assertEquals("Select", params.get("exportType"));
		assertEquals("hr_leavebill", params.get("entitynumber"));
		assertEquals("LeaveBill", params.get("exportModle"));
		assertEquals("leave", params.get("OprCategory"));
		assertEquals("请假单列表", params.get("entityname"));
		assertTrue(params.get("sourceIp") != null && params.get("userStartTime") instanceof Long);
	}

	@Test
	void listWithoutSelectionExportsAllOnlyWhenAllowed() {
		// With no selection and export-all on, the export goes ahead as a Filter export and counts
		// the whole list, three bills here, instead of a selection. With the option off, the same
		// empty selection only yields a tip.
		Map<String, Object> params = export(list(true), null);
		assertEquals("当前操作将引出3张%1$s，确认要继续吗？", params.get("content"));
		assertEquals("Filter", params.get("exportType"));
		ListView list = list(false);
		assertNull(Sample.export(list, null).invokeOperation());
		assertEquals(List.of("暂无数据可以引出。"), list.tips);
		assertTrue(list.shownForms.isEmpty());
	}

	@Test
	void billExportNeedsASavedBill() {
		// A saved, unchanged bill counts as one bill and is flagged isBillViewExport. The same
		// saved bill with unsaved edits gets a confirm question instead of the count prompt.
		Map<String, Object> params = export(bill(true, false), null);
		assertEquals("当前操作将引出1张%1$s，确认要继续吗？", params.get("content"));
		assertEquals(true, params.get("isBillViewExport"));
		assertEquals("当前请假单修改后未保存，确认是否引出?", export(bill(true, true), null).get("content"));
		BillView unsaved = bill(false, false);
		assertNull(Sample.export(unsaved, null).invokeOperation());
		assertEquals(List.of("请保存后再引出。"), unsaved.tips);
		assertTrue(unsaved.shownForms.isEmpty());
	}

	@Test
	void replacedEntityNameIsShown() {
		// The given name replaces 请假单 as displayName. Although this bill has unsaved edits, the
		// prompt is the count one, unlike the case in billExportNeedsASavedBill.
		Map<String, Object> params = export(bill(true, true), "休假记录");
		assertEquals("休假记录", params.get("displayName"));
		assertEquals("当前操作将引出1张%1$s，确认要继续吗？", params.get("content"));
	}

	@Test
	void closingTheExportRefreshesTheOpener() {
		ListView list = list(false);
		BillView bill = bill(true, false);
		// One export, bound to the list, handles both events, so the callback acts on the view
		// behind each event's controller: the list is refreshed once and the bill view updated
		// once.
		HRExport export = Sample.export(list, null);
		export.closedCallBack(new ClosedCallBackEvent(new ListController(list)));
		export.closedCallBack(new ClosedCallBackEvent(new FormController(bill)));
		assertEquals(1, list.refreshes);
		assertEquals(1, bill.updates);
	}

	@Test
	void noExportOnOtherViewsOrWithoutTheOperation() {
		// A plain form view is neither a list nor a bill, so invoking the export on it gives no
		// form and no tip.
		FormView form = new FormView("hr_leavebill", new FormShowParameter());
		assertNull(Sample.export(form, null).invokeOperation());
		BillView bill = bill(true, false);
		HRExport export = Sample.export(bill, null);
		// Rebinding the export to the bill under the key hr_other leaves it inert as well.
		export.setView(bill, "hr_other", null);
		assertNull(export.invokeOperation());
		assertTrue(form.shownForms.isEmpty() && form.tips.isEmpty() && bill.shownForms.isEmpty());
	}
}
