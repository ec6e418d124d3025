// Stand-in for the host platform.
package kd.bos.form;

import kd.bos.dataentity.entity.LocaleString;

public class FormConfig {
	private final String caption;
	private final String entityTypeId;

	public FormConfig(String caption, String entityTypeId) {
		this.caption = caption;
		this.entityTypeId = entityTypeId;
	}

	public LocaleString getCaption() {
		return new LocaleString(caption);
	}

	public String getEntityTypeId() {
		return entityTypeId;
	}
}
