// Stand-in for the host platform: a shown form closed; its source is the opener's controller.
package kd.bos.form.events;

public class ClosedCallBackEvent {
	private final Object source;

	public ClosedCallBackEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
