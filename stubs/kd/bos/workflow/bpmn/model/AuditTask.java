// Stand-in for the host platform: an audit node made from a template.
package kd.bos.workflow.bpmn.model;

import kd.bos.workflow.api.WorkflowElement;

public class AuditTask extends WorkflowElement {
	private final String template;

	public AuditTask(String id, String template) {
		super(id);
		this.template = template;
	}

	public String getTemplate() {
		return template;
	}
}
