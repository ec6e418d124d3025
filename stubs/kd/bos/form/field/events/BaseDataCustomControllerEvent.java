// Stand-in for the host platform: a base-data F7 list about to open.
package kd.bos.form.field.events;

import kd.bos.list.ListShowParameter;

public class BaseDataCustomControllerEvent {
	private final Object source;
	private final ListShowParameter listShowParameter;

	public BaseDataCustomControllerEvent(Object source, ListShowParameter listShowParameter) {
		this.source = source;
		this.listShowParameter = listShowParameter;
	}

	public Object getSource() {
		return source;
	}

	public ListShowParameter getListShowParameter() {
		return listShowParameter;
	}
}
