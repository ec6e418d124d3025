// Stand-in for the host platform.
package kd.bos.workflow.engine.extitf;

import kd.bos.workflow.api.AgentExecution;

public interface IWorkflowPlugin {
	boolean hasTrueCondition(AgentExecution execution);
}
