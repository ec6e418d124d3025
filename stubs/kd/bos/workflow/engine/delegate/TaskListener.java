// Stand-in for the host platform.
package kd.bos.workflow.engine.delegate;

import java.io.Serializable;
import java.util.Map;

import kd.bos.workflow.api.AgentTask;

public interface TaskListener extends Serializable {
	void notify(AgentTask task);

	void afterHandleTask(AgentTask task, String evtName, Map<String, Object> executeParam);
}
