// Stand-in for the host platform: a node of a process, with its properties.
package kd.bos.workflow.api;

import java.util.HashMap;
import java.util.Map;

public class WorkflowElement {
	private final String id;
	private final Map<String, Object> properties = new HashMap<>();

	public WorkflowElement(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public Object getPropertyValue(String name) {
		return properties.get(name);
	}

	public void setPropertyValue(String name, Object value) {
		properties.put(name, value);
	}
}
