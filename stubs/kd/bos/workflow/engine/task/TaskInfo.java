// Stand-in for the host platform: a task, and how it was completed.
package kd.bos.workflow.engine.task;

public class TaskInfo {
	private final Long id;
	public Long completedBy;
	public String decision;
	public String message;

	public TaskInfo(Long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "task " + id;
	}
}
