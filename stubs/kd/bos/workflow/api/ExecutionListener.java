// Stand-in for the host platform.
package kd.bos.workflow.api;

import java.io.Serializable;

public interface ExecutionListener extends Serializable {
	void notify(AgentExecution execution);
}
