// Stand-in for the host platform: the open tasks.
package kd.bos.servicehelper.workflow;

import java.util.HashMap;
import java.util.Map;

import kd.bos.workflow.engine.task.TaskInfo;

public class WorkflowServiceHelper {
	private static final Map<Long, TaskInfo> TASKS = new HashMap<>();

	public static TaskInfo addTask(Long taskId) {
		TaskInfo task = new TaskInfo(taskId);
		TASKS.put(taskId, task);
		return task;
	}

	public static TaskInfo findTaskById(Long taskId) {
		return TASKS.get(taskId);
	}

	/**
	 * Only records who completed the task, how and why; no process moves on.
	 */
	public static void completeTask(Long taskId, Long userId, String decision, String message) {
		TaskInfo task = TASKS.get(taskId);
		task.completedBy = userId;
		task.decision = decision;
		task.message = message;
	}
}
