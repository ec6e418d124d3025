// Stand-in for the host platform.
package kd.bos.form;

import java.util.Map;

import kd.bos.form.control.Control;

public interface IFormView {
	FormShowParameter getFormShowParameter();

	IPageCache getPageCache();

	Control getControl(String key);

	void showTipNotification(String tip);

	void showForm(FormShowParameter parameter);

	String getEntityId();

	String getPageId();

	void updateView();

	/** Sends a control's data to the client. */
	void sendControlData(String key, Map<String, Object> data);
}
