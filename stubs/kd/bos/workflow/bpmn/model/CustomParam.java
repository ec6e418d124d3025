// Stand-in for the host platform: a node's custom parameter.
package kd.bos.workflow.bpmn.model;

public class CustomParam {
	private final String id;
	private final boolean builtIn;

	public CustomParam(String id, boolean builtIn) {
		this.id = id;
		this.builtIn = builtIn;
	}

	public String getId() {
		return id;
	}

	public boolean isBuiltIn() {
		return builtIn;
	}
}
