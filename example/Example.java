/*
 * Drives each HR plug-in through one scenario and prints what it returns: the F7 fast filters, the
 * condition filter control, list and bill export, the cost dimension functions, the history
 * basedata field, the session cache, and the workflow listeners and skip plugin. Sample.load saves
 * the records, metadata, tasks and Redis server these calls read, so it must run before run(), and
 * Sample.stop in finally shuts that server even when a step throws. Steps share the saved records:
 * renaming org 200 before binding changes the name the control sends, and activity instances
 * written by the enter-node listener are still counted after the task listener.
 */
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.EntityType;
import kd.bos.entity.formula.ExpressionContext;
import kd.bos.ext.hr.Sample;
import kd.bos.ext.hr.filter.AdminOrgHisF7FastFilter;
import kd.bos.ext.hr.filter.PersonF7FastFilter;
import kd.bos.ext.hr.filter.control.HRFilter;
import kd.bos.ext.hr.form.operate.HRExport;
import kd.bos.ext.hr.func.GetDimensionNumber;
import kd.bos.ext.hr.func.GetDimensionVal;
import kd.bos.ext.hr.metadata.edit.HisModelBasedataEdit;
import kd.bos.ext.hr.metadata.edit.QueryEdit;
import kd.bos.ext.hr.metadata.field.HisModelBasedataField;
import kd.bos.ext.hr.entity.property.HisModelBasedataProp;
import kd.bos.ext.hr.web.util.HrUserCacheUtil;
import kd.bos.ext.hr.wf.listener.ActivityAfterTaskListener;
import kd.bos.ext.hr.wf.listener.ActivityEnterNodeListener;
import kd.bos.ext.hr.wf.plugin.activity.ActivitySkipPlugin;
import kd.bos.form.BindingContext;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.events.BaseDataCustomControllerEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.bill.BillView;
import kd.bos.mvc.list.ListController;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.bos.workflow.engine.impl.persistence.entity.runtime.ExecutionEntityImpl;

/** Plays the platform: calls each plug-in as the platform would and prints what comes back. */
public class Example {
	public static void main(String[] args) throws Exception {
		Sample.load();
		try {
			run();
		} finally {
			Sample.stop();
		}
	}

	private static void run() {

		ListShowParameter f7 = new ListShowParameter();
		// The date goes in as "yyyy-MM-dd" text; F7FilterTest gets the same filter from a Date,
		// and no filter when the param is missing or is neither text nor Date.
		f7.setCustomParam("searchdate", "2024-05-01");
		// The event has a null source, so the history filter depends only on the searchdate param.
		new AdminOrgHisF7FastFilter().buildBaseDataCoreFilter(new BaseDataCustomControllerEvent(null, f7));
		System.out.println("history F7 filter: " + f7.getListFilterParameter().getQFilters());
		QueryEdit edit = new QueryEdit();
		// The bill form id decides which conditions the person filter adds; with
		// isAllowInfoClassifyEdit true this list allows labor relation statuses 1 or 2 instead of
		// only 1 (see F7FilterTest).
		edit.setBillFormId("hrpi_personf7querylist");
		f7 = new ListShowParameter();
		f7.setCustomParam("isAllowInfoClassifyEdit", true);
		new PersonF7FastFilter().buildBaseDataCoreFilter(new BaseDataCustomControllerEvent(edit, f7));
		System.out.println("person F7 filter: " + f7.getListFilterParameter().getQFilters());

		FormShowParameter policy = new FormShowParameter();
		// With ADDNEW status and lock "new", the bound control reports pageState VIEW; with EDIT
		// status and the same lock, it sends no pageState.
		policy.setStatus(OperationStatus.ADDNEW);
		kd.bos.mvc.form.FormView form = new kd.bos.mvc.form.FormView("hrcs_policy", policy);
		HRFilter filter = form.addControl("filter", new HRFilter());
		// Scene "10" is the hrcs_filterscene record saved by Sample, whose two input params are
		// sent as "param".
		filter.setScene("10");
		filter.setLock("new");
		filter.setValue(Sample.CONDITION);
		// The rename happens after CONDITION was set, which still holds 财务部, so the value sent on
		// bind shows whichever name is read at bind time.
		BusinessDataServiceHelper.loadSingle(200L, "haos_adminorg").set("name", "财务中心");
		filter.bindData(new BindingContext());
		// sentData keeps, for each control key, the list of data maps the view sent.
		System.out.println("condition control sent: " + form.sentData);

		ListShowParameter listParam = new ListShowParameter();
		listParam.setFormId("bos_list");
		listParam.setBillFormId("hr_leavebill");
		listParam.setCaption("请假单列表");
		listParam.setAppId("hrcs");
		ListView list = new ListView(new EntityType("hr_leavebill", "请假单"), listParam);
		// Bills 1001 and 1002 are selected in the list control, and main org 1 is selected on the
		// list.
		list.addControl("billlistap", new BillList()).getSelectedRows().addAll(java.util.List.of(1001L, 1002L));
		list.selectedMainOrgIds.add(1L);
		// A null replace entity name leaves the op metadata without a "parameter" entry.
		HRExport export = Sample.export(list, null);
		System.out.println("list export, select data " + export.needSelectData() + ", result " + export.invokeOperation());
		System.out.println("   shows " + list.shownForms.get(0).getFormId() + " " + list.shownForms.get(0).getCustomParams());
		// Closing the form shown by the export calls back into the export; refreshes counts how
		// many times the list was reloaded.
		export.closedCallBack(new ClosedCallBackEvent(new ListController(list)));
		System.out.println("   after close, list refreshed " + list.refreshes + " time(s)");
		FormShowParameter billParam = new FormShowParameter();
		// The config is the 请假单 form config that Sample.load put in FormMetadataCache.
		billParam.setFormConfig(FormMetadataCache.getFormConfig("hr_leavebill"));
		BillView bill = new BillView(new EntityType("hr_leavebill", "请假单"), billParam,
				BusinessDataServiceHelper.loadSingle(1001L, "hr_leavebill"));
		// Marks the bill as changed before export, so the printed "content" param shows what
		// export says about unsaved changes.
		bill.dataChanged = true;
		Sample.export(bill, null).invokeOperation();
		System.out.println("bill export with changes: " + bill.shownForms.get(0).getCustomParam("content"));

		System.out.println("GetDimensionVal(1, \"3\") = "
				+ new GetDimensionVal().getInstance(new ExpressionContext()).call(1L, "3"));
		GetDimensionNumber number = new GetDimensionNumber();
		// Segment "4" maps to dimension 701 (value type 2), and segment 4 holds assistant data
		// item 7, numbered AUX-7.
		System.out.println("GetDimensionNumber(1, \"3\") = " + number.call(1L, "3") + ", (1, \"4\") = " + number.call(1L, "4"));

		HisModelBasedataField field = new HisModelBasedataField();
		field.setSelData("number,name");
		field.setListFilterType("his");
		// A null type shows how an unset effective-date type reaches the editor and the property.
		field.setEffDateFieldType(null);
		field.setBsedField("bsed");
		// Editor and property are built from one field; the print compares what each carries,
		// including three editor show flags that are never set here.
		HisModelBasedataEdit editor = (HisModelBasedataEdit) field.buildServerEditor();
		HisModelBasedataProp prop = (HisModelBasedataProp) field.buildDynamicProperty();
		System.out.println("editor: " + editor.getSelData() + " " + editor.getEffDateFieldType() + " "
				+ editor.getBsedField() + " " + editor.getShowDisableData() + " " + editor.getShowEffDateControl() + " "
				+ editor.getShowCurrentNumAndName() + "; property: " + prop.getSelData() + " " + prop.getListFilterType()
				+ " " + prop.getEffDateFieldType());

		// Sessions are cached as JSON under their session id; s2 has no userName.
		HrUserCacheUtil.hset("s1", "{\"sessionId\":\"s1\",\"userId\":7,\"userName\":\"张三\"}");
		HrUserCacheUtil.hset("s2", "{\"sessionId\":\"s2\",\"userId\":8}");
		System.out.println("sessions: " + HrUserCacheUtil.hgetAllSession() + ", s1 user "
				+ HrUserCacheUtil.getCacheHrUserVO("s1").getUserName());
		// After deleting s1, the printed hget shows what a missing session returns.
		HrUserCacheUtil.hdel("s1");
		System.out.println("   after hdel: " + HrUserCacheUtil.hget("s1"));

		// Bill 1001 enters activity 300 (ACT01, flowparam 2 in Sample) with task 9001 open; the
		// print shows the activity instance saved and how that task was decided.
		new ActivityEnterNodeListener().notify(Sample.execution(1001L, "300", "ACT01", 9001L));
		System.out.println("activity instance " + BusinessDataServiceHelper.records("hrcs_activityins").get(0)
				+ "; task 9001 " + WorkflowServiceHelper.findTaskById(9001L).decision + " by user "
				+ WorkflowServiceHelper.findTaskById(9001L).completedBy);
		ExecutionEntityImpl execution = Sample.execution(1001L, "301", "ACT02", 9002L);
		// Activity 301 (ACT02, flowparam 1) passes through the after-task listener for an "audit"
		// with no variables; the print checks whether task 9002 still has no decision.
		new ActivityAfterTaskListener().afterHandleTask(() -> execution, "audit", Map.of());
		System.out.println("after task: activity instances " + BusinessDataServiceHelper.records("hrcs_activityins").size()
				+ ", task 9002 left open " + (WorkflowServiceHelper.findTaskById(9002L).decision == null));

		ActivitySkipPlugin skip = new ActivitySkipPlugin();
		// Activity 300 is in bill 1001's activity group with status 1, while 309 has no
		// hrcs_activity record or group entry in Sample.
		System.out.println("skip ACT01 (enabled): " + skip.hasTrueCondition(Sample.execution(1001L, "300", "ACT01", 9003L))
				+ ", skip ACT09 (not enabled): " + skip.hasTrueCondition(Sample.execution(1001L, "309", "ACT09", 9004L)));
	}
}
