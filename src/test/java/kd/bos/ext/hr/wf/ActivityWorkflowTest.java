/*
 * Runs the HR activity workflow hooks against the activity services that ActivityServices
 * registers with the dispatch helper. Sample.execution builds a workflow execution for a bill, an
 * activity, an activity code and a task id. The enter-node and after-task listeners pass that
 * execution to the activity service, which stores an hrcs_activityins record. The task found by id
 * afterwards shows whether the flow was moved on. ActivitySkipPlugin's condition is checked per
 * bill and activity code. All tests share the static taskId counter and the store loaded once by
 * Sample.load.
 */
package kd.bos.ext.hr.wf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import hrcs.ActivityServices;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.ext.hr.Sample;
import kd.bos.ext.hr.wf.listener.ActivityAfterTaskListener;
import kd.bos.ext.hr.wf.listener.ActivityEnterNodeListener;
import kd.bos.ext.hr.wf.plugin.activity.ActivitySkipPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.bos.workflow.engine.impl.persistence.entity.runtime.ExecutionEntityImpl;
import kd.bos.workflow.engine.task.TaskInfo;

class ActivityWorkflowTest {

	/**
	 * Bumped before each use, so every execution built here gets a task id no earlier test used,
	 * whatever the test order.
	 */
	private static long taskId = 8000;

	@BeforeAll
	static void load() throws Exception {
		Sample.load();
	}

	private static List<DynamicObject> instances() {
		return BusinessDataServiceHelper.records("hrcs_activityins");
	}

	/** Enters the node of the activity for the bill; gives its task. */
	private static TaskInfo enter(long billId, String activityId) {
		// The pre-incremented id is the same one findTaskById reads below.
		ExecutionEntityImpl execution = Sample.execution(billId, activityId, "T", ++taskId);
		new ActivityEnterNodeListener().notify(execution);
		return WorkflowServiceHelper.findTaskById(taskId);
	}

	@Test
	void enteringTheNodeNotifiesTheActivityService() {
		TaskInfo task = enter(1001L, "300");
		// Takes the last stored instance as the one this entry made.
		DynamicObject ins = instances().get(instances().size() - 1);
		assertEquals(300L, ins.getLong("activity.id"));
		// The scheme joins number and version with $$, and the ids of the bill, start user,
		// approvers and process come back as text.
		assertEquals(List.of("node" + taskId, "1001", "hr_leavebill", "7", "S001$$2", "[7, 8]", "11", "12"),
				List.of(ins.getString("nodeid"), ins.getString("billid"), ins.getString("entitynumber"),
						ins.getString("startuser"), ins.getString("scheme"), ins.getString("approvers"),
						ins.getString("wfprocdefid"), ins.getString("wfprocinsid")));
		assertEquals(taskId, ins.getLong("wfcurtaskid"));
		// Two custom parameters reach the service, which picks the activity id out of them as the
		// built-in one.
		assertEquals(2, ((List<?>) ins.get("customparams")).size());
		// After notifying the service, the entry completes the task as consent on behalf of start
		// user 7, with the fixed message.
		assertEquals("consent", task.decision);
		assertEquals(7L, task.completedBy);
		assertEquals("通过工作流创建并驱动流程流转", task.message);
	}

	@Test
	void flowParamDecidesTheTask() {
		// Activity 301 leaves the task open, 302 makes the entry throw, and 300 on bill 1003
		// completes it, so the outcome follows the activity rather than the bill.
		assertNull(enter(1001L, "301").decision);
		assertThrows(KDBizException.class, () -> enter(1001L, "302"));
		assertEquals("consent", enter(1003L, "300").decision);
	}

	@Test
	void activityNotEnabledIsSkipped() {
		int before = instances().size();
		// Bill 1002 with activity 300, and bill 1001 with activity 303, store no instance and
		// leave the task open.
		assertNull(enter(1002L, "300").decision);
		assertNull(enter(1001L, "303").decision);
		assertEquals(before, instances().size());
	}

	@Test
	void schemeNeedsNumberAndVersion() {
		ExecutionEntityImpl execution = Sample.execution(1001L, "300", "T", ++taskId);
		// A scheme with nothing after $$ has no version and is rejected.
		execution.setVariable("hr_scheme", "S001$$");
		assertThrows(KDBizException.class, () -> new ActivityEnterNodeListener().notify(execution));
	}

	@Test
	void afterHandlingATaskTheActivityIsNotified() {
		int before = instances().size();
		ExecutionEntityImpl execution = Sample.execution(1001L, "300", "T", ++taskId);
		ActivityAfterTaskListener listener = new ActivityAfterTaskListener();
		// notify alone stores nothing. Only afterHandleTask, called here with audit, reaches the
		// activity service, stores one instance and completes the task.
		listener.notify(() -> execution);
		assertEquals(before, instances().size());
		listener.afterHandleTask(() -> execution, "audit", Map.of());
		assertEquals(before + 1, instances().size());
		assertEquals("consent", WorkflowServiceHelper.findTaskById(taskId).decision);
	}

	@Test
	void skipPluginSkipsActivitiesTheBillHasNotEnabled() {
		ActivitySkipPlugin plugin = new ActivitySkipPlugin();
		// true means the node is skipped. For bill 1001, ACT09 is skipped and ACT01 is not; bill
		// 1002 skips ACT01; and bills 1003 and 1009 skip nothing for ACT09.
		assertFalse(plugin.hasTrueCondition(Sample.execution(1001L, "300", "ACT01", ++taskId)));
		assertTrue(plugin.hasTrueCondition(Sample.execution(1001L, "300", "ACT09", ++taskId)));
		assertTrue(plugin.hasTrueCondition(Sample.execution(1002L, "300", "ACT01", ++taskId)));
		assertFalse(plugin.hasTrueCondition(Sample.execution(1003L, "300", "ACT09", ++taskId)));
		assertFalse(plugin.hasTrueCondition(Sample.execution(1009L, "300", "ACT09", ++taskId)));
		// With a plain Object in place of the activity-group service, the plugin neither skips nor
		// throws.
		DispatchServiceHelper.register("hrmp", "hrcs", "IHRCSActivityGroupInsService", new Object());
		try {
			assertFalse(plugin.hasTrueCondition(Sample.execution(1001L, "300", "ACT09", ++taskId)));
		} finally {
			// Registers ActivityServices again even on failure, so later tests reach the same
			// services as before.
			ActivityServices.register();
		}
	}
}
