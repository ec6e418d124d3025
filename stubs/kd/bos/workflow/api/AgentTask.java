// Stand-in for the host platform.
package kd.bos.workflow.api;

public interface AgentTask {
	AgentExecution getExecution();
}
