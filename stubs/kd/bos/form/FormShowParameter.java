// Stand-in for the host platform: what a form is opened with.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;

public class FormShowParameter {
	private final Map<String, Object> customParams = new HashMap<>();
	private final OpenStyle openStyle = new OpenStyle();
	private String formId;
	private String caption;
	private FormConfig formConfig;
	private String appId;
	private OperationStatus status = OperationStatus.VIEW;

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public Object getCustomParam(String name) {
		return customParams.get(name);
	}

	public void setCustomParam(String name, Object value) {
		customParams.put(name, value);
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public FormConfig getFormConfig() {
		return formConfig;
	}

	public void setFormConfig(FormConfig formConfig) {
		this.formConfig = formConfig;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/** The app whose service and rights the form uses: its own app here. */
	public String getServiceAppId() {
		return appId;
	}

	public String getCheckRightAppId() {
		return appId;
	}

	public OperationStatus getStatus() {
		return status;
	}

	public void setStatus(OperationStatus status) {
		this.status = status;
	}
}
