// Stand-in for the host platform: a base-data field as the designer builds it. build
// gives the field's server editor and its dynamic property; the host's common settings
// on them are not rebuilt.
package kd.bos.metadata.entity.businessfield;

import kd.bos.entity.property.BasedataProp;
import kd.bos.form.field.FieldEdit;

public class BasedataField {
	private BasedataProp basedataProp;

	public FieldEdit buildServerEditor() {
		return createServerEditor();
	}

	public BasedataProp buildDynamicProperty() {
		setDynamicProperty(createDynamicProperty());
		return basedataProp;
	}

	protected FieldEdit createServerEditor() {
		return new FieldEdit();
	}

	protected BasedataProp createDynamicProperty() {
		return new BasedataProp();
	}

	protected void setDynamicProperty(BasedataProp prop) {
	}

	public void setBasedataProp(BasedataProp basedataProp) {
		this.basedataProp = basedataProp;
	}
}
