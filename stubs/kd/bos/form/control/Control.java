// Stand-in for the host platform: a control on a form's view, known by its key.
package kd.bos.form.control;

import kd.bos.form.BindingContext;
import kd.bos.form.IFormView;

public class Control {
	private IFormView view;
	private String key;

	public IFormView getView() {
		return view;
	}

	public void setView(IFormView view) {
		this.view = view;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void bindData(BindingContext context) {
	}
}
