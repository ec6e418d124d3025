// Stand-in for the host platform: a running process at a node.
package kd.bos.workflow.api;

import java.util.List;

public interface AgentExecution {
	String getBusinessKey();

	String getEntityNumber();

	WorkflowElement getCurrentFlowElement();

	Long getStartUserId();

	Object getVariable(String name);

	Long getProcessDefinitionId();

	Long getCurrentTaskId();

	Long getProcessInstanceId();

	List<Long> getCurrentApprover();
}
