/*
 * Sets up the shared data that Example and the tests read: records saved through
 * BusinessDataServiceHelper, form metadata, an export operation, activity groups, a cost allotment
 * table and its records, and an in-process Redis server for the session cache. load is
 * synchronized and returns early once redis is set, so every test class can call it from
 * @BeforeAll and the data is saved once per process. obj, save and rows build records from
 * alternating name and value pairs, while execution and export assemble the workflow execution and
 * export operation that the listeners and HRExport are handed. stop uses the server load starts,
 * so load must come first.
 */
package kd.bos.ext.hr;

import com.github.fppt.jedismock.RedisServer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hrcs.ActivityServices;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.ext.hr.form.operate.HRExport;
import kd.bos.form.FormConfig;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.IFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.bos.svc.util.OpExistChecker;
import kd.bos.workflow.bpmn.model.AuditTask;
import kd.bos.workflow.bpmn.model.CustomParam;
import kd.bos.workflow.engine.impl.persistence.entity.runtime.ExecutionEntityImpl;

/**
 * The sample the example and the tests put into the platform stand-in, and the parts they play.
 */
public final class Sample {

	public static final String CONDITION = "{\"conditionList\":[{\"param\":\"person.adminorg\",\"operator\":\"in\","
			+ "\"entityNumber\":\"haos_adminorg\",\"value\":[{\"id\":200,\"name\":\"财务部\"}]}]}";
	private static RedisServer redis;

	public static synchronized void load() throws IOException {
		// redis is assigned only at the end, so a load that throws partway leaves it null and the
		// next call saves everything again.
		if (redis != null) {
			return;
		}
		// User 7 is also the start user and the first approver of every execution built below.
		RequestContext.get().setCurrUserId(7L);
		// Status rows 1 and 2 are enabled, with periods 1010 and 1020; row 3 is disabled.
		// F7FilterTest expects filters on 1010, 1020 and status ids 1 and 2.
		save("hbss_laborrelstatus", "id", 1L, "labrelstatusprd", 1010L, "enable", "1");
		save("hbss_laborrelstatus", "id", 2L, "labrelstatusprd", 1020L, "enable", "1");
		save("hbss_laborrelstatus", "id", 3L, "labrelstatusprd", 1010L, "enable", "0");
		// condition control: a scene with an object param and a plain one
		save("hrpi_person", "id", 100L, "name", "张三", "number", "P001");
		// Org 200 is the item in CONDITION, which callers rename to see the name read at bind
		// time.
		save("haos_adminorg", "id", 200L, "name", "财务部", "number", "A001");
		// The first param has object hrpi_person, so its children become person.id, person.name
		// and person.number in HRFilterTest; age has no object and gets one child, itself.
		save("hrcs_filterscene", "id", 10L, "sceneinputparams", rows(
				obj("", "inputname", "员工", "inputnumber", "person", "inputparamstype", "basedata", "inputobject", "hrpi_person"),
				obj("", "inputname", "年龄", "inputnumber", "age", "inputparamstype", "integer")));
		// bills, their export and their activities
		for (long id = 1001; id <= 1003; id++) {
			// Bills 1001 to 1003, whose billno matches the business key that execution builds.
			save("hr_leavebill", "id", id, "billno", "B" + id, "name", "请假单" + id, "number", "B" + id);
		}
		FormMetadataCache.put("hr_leavebill", new FormConfig("请假单", "hr_leavebill"));
		// Registers export as an operation that exists for hr_leavebill.
		OpExistChecker.add("hr_leavebill", "export");
		// ACT01, ACT02 and ACT03 get flowparam 2, 1 and 3.
		DynamicObject consent = save("hrcs_activity", "id", 300L, "number", "ACT01", "flowparam", 2);
		DynamicObject handle = save("hrcs_activity", "id", 301L, "number", "ACT02", "flowparam", 1);
		DynamicObject other = save("hrcs_activity", "id", 302L, "number", "ACT03", "flowparam", 3);
		// Bill 1001 has all three activities at status "1"; bill 1002 has only ACT01, at status
		// "0".
		save("hrcs_activitygroupins", "billid", 1001L, "entryentity", rows(obj("", "status", "1", "activity", consent),
				obj("", "status", "1", "activity", handle), obj("", "status", "1", "activity", other)));
		save("hrcs_activitygroupins", "billid", 1002L, "entryentity", rows(obj("", "status", "0", "activity", consent)));
		ActivityServices.register();
		// cost dimensions: segment 3 is an org (value type 1), segment 4 an assistant data item
		DB.execute(DBRoute.of("swc"), "CREATE TABLE T_PCS_ALLOTBILLENTRY (FENTRYID BIGINT, FCOSTSETUPCONSTID BIGINT)");
		DB.execute(DBRoute.of("swc"), "INSERT INTO T_PCS_ALLOTBILLENTRY VALUES (?, ?)", 1L, 500L);
		DynamicObject stru = save("lcs_coststru", "id", 600L, "dimensionentry", rows(
				obj("", "storageset", obj("", "number", "3"), "costdimension", obj("", "id", 700L)),
				obj("", "storageset", obj("", "number", "4"), "costdimension", obj("", "id", 701L))));
		// Each segment holds an id, "||", then a text: segment 3 names org 1001 and segment 4
		// assistant data item 7.
		save("pcs_costsetupconst", "id", 500L, "coststru", stru, "segment3", "1001||Finance", "segment4", "7||差旅");
		save("lcs_costdimension", "id", 700L, "valuetype", 1, "valuesource", obj("", "number", "bos_org"));
		save("lcs_costdimension", "id", 701L, "valuetype", 2);
		save("bos_org", "id", 1001L, "number", "ORG-1001");
		save("bos_assistantdata_detail", "id", 7L, "number", "AUX-7");
		// the in-process Redis server of the session cache, on loopback
		redis = RedisServer.newRedisServer(0, InetAddress.getLoopbackAddress()).start();
		// The session cache reads its Redis host and port from this property, as "host:port".
		System.setProperty("redis.serversForSession", redis.getHost() + ":" + redis.getBindPort());
	}

	/** Stops the Redis server, whose thread would keep the process alive. */
	public static void stop() throws IOException {
		// Throws NullPointerException if load has not run, since redis is then null.
		redis.stop();
	}

	public static DynamicObject obj(String entity, Object... namesAndValues) {
		DynamicObject record = new DynamicObject(entity);
		// Reads names at even positions and values at odd ones; an odd-length array throws
		// ArrayIndexOutOfBoundsException on its last name.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			record.set((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return record;
	}

	public static DynamicObject save(String entity, Object... namesAndValues) {
		return BusinessDataServiceHelper.save(obj(entity, namesAndValues));
	}

	public static DynamicObjectCollection rows(DynamicObject... rows) {
		DynamicObjectCollection collection = new DynamicObjectCollection();
		collection.addAll(List.of(rows));
		return collection;
	}

	/** A process of bill billId at an audit node of the activity, task taskId open. */
	public static ExecutionEntityImpl execution(long billId, String activityId, String template, long taskId) {
		AuditTask node = new AuditTask("node" + taskId, template);
		List<CustomParam> params = new ArrayList<>(List.of(new CustomParam("note", false), new CustomParam(activityId, true)));
		node.setPropertyValue("customParams", params);
		// The business key "B" + billId matches the billno saved for bills 1001 to 1003.
		ExecutionEntityImpl execution = new ExecutionEntityImpl("hr_leavebill", String.valueOf(billId), "B" + billId, node);
		execution.setVariable("hr_scheme", "S001$$2");
		execution.startUserId = 7L;
		execution.processDefinitionId = 11L;
		execution.currentTaskId = taskId;
		execution.processInstanceId = 12L;
		execution.currentApprover = List.of(7L, 8L);
		// Opens the task so that WorkflowServiceHelper.findTaskById finds it; Example then reads
		// its decision and completedBy.
		WorkflowServiceHelper.addTask(taskId);
		return execution;
	}

	/** The export operation of a business app, as the platform creates it for a view. */
	public static HRExport export(IFormView view, String replaceEntityName) {
		// Overrides getExportModule and getOprCategory with fixed values for the leave bill.
		HRExport export = new HRExport() {
			@Override
			protected String getExportModule() {
				return "LeaveBill";
			}

			@Override
			protected String getOprCategory() {
				return "leave";
			}
		};
		export.setView(view, "hr_leavebill", 1L);
		Map<String, Object> opMeta = new HashMap<>();
		opMeta.put("key", "export");
		opMeta.put("type", "export");
		opMeta.put("name", "引出");
		opMeta.put("permission", "4730fc9f000004ae");
		// Only a non-null name adds a nested "parameter" map, whose own "parameter" entry is JSON
		// text holding replaceentityname.
		if (replaceEntityName != null) {
			opMeta.put("parameter", Map.of("parameter", "{\"replaceentityname\":\"" + replaceEntityName + "\"}"));
		}
		export.initialize(opMeta);
		return export;
	}
}
