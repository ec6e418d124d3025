package kd.bos.ext.hr.metadata.edit;

import kd.bos.form.field.FieldEdit;

/**
 * F7 editor of a query list: knows the bill form id of the list it opens.
 */
public class QueryEdit extends FieldEdit {

	private String billFormId;

	public String getBillFormId() {
		return billFormId;
	}

	public void setBillFormId(String billFormId) {
		this.billFormId = billFormId;
	}
}
