// Stand-in for the host platform: a running process of a bill, at a node.
package kd.bos.workflow.engine.impl.persistence.entity.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.workflow.api.AgentExecution;
import kd.bos.workflow.api.WorkflowElement;

public class ExecutionEntityImpl implements AgentExecution {
	private final String entityNumber;
	private final String businessKey;
	private final String billNo;
	private final WorkflowElement currentFlowElement;
	private final Map<String, Object> variables = new HashMap<>();
	/**
	 * These stay null until a caller sets them; none is read from a running process, as the
	 * platform's execution does.
	 */
	public Long startUserId;
	public Long processDefinitionId;
	public Long currentTaskId;
	public Long processInstanceId;
	public List<Long> currentApprover;

	public ExecutionEntityImpl(String entityNumber, String businessKey, String billNo, WorkflowElement currentFlowElement) {
		this.entityNumber = entityNumber;
		this.businessKey = businessKey;
		this.billNo = billNo;
		this.currentFlowElement = currentFlowElement;
	}

	public String getBillNo() {
		return billNo;
	}

	@Override
	public String getBusinessKey() {
		return businessKey;
	}

	@Override
	public String getEntityNumber() {
		return entityNumber;
	}

	@Override
	public WorkflowElement getCurrentFlowElement() {
		return currentFlowElement;
	}

	@Override
	public Long getStartUserId() {
		return startUserId;
	}

	@Override
	public Object getVariable(String name) {
		return variables.get(name);
	}

	public void setVariable(String name, Object value) {
		variables.put(name, value);
	}

	@Override
	public Long getProcessDefinitionId() {
		return processDefinitionId;
	}

	@Override
	public Long getCurrentTaskId() {
		return currentTaskId;
	}

	@Override
	public Long getProcessInstanceId() {
		return processInstanceId;
	}

	@Override
	public List<Long> getCurrentApprover() {
		return currentApprover;
	}
}
