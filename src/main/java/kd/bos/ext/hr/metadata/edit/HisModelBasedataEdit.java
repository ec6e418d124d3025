/*
 * Holds the settings a history-model basedata field passes to its editor: selected data,
 * effective-date field type, list filter type, the name of the bsed field, and three show flags.
 * Example builds one from a field that never sets the flags, and the accessors for the flags drop
 * the "is" from their field names.
 */
package kd.bos.ext.hr.metadata.edit;

import kd.bos.form.field.FieldEdit;

/**
 * 历史模型基础资料字段的编辑器：持有字段传来的设置
 */
public class HisModelBasedataEdit extends FieldEdit {

	private String selData;
	private String effDateFieldType;
	/**
	 * The three flags are boxed Booleans that are null until set, so a caller that unboxes a
	 * getter's result must check for null first.
	 */
	private Boolean isShowDisableData;
	private Boolean isShowEffDateControl;
	private Boolean isShowCurrentNumAndName;
	private String bsedField;
	private String listFilterType;

	public String getSelData() {
		return selData;
	}

	public void setSelData(String selData) {
		this.selData = selData;
	}

	public String getEffDateFieldType() {
		return effDateFieldType;
	}

	public void setEffDateFieldType(String effDateFieldType) {
		this.effDateFieldType = effDateFieldType;
	}

	public Boolean getShowDisableData() {
		return isShowDisableData;
	}

	public void setShowDisableData(Boolean showDisableData) {
		isShowDisableData = showDisableData;
	}

	public Boolean getShowEffDateControl() {
		return isShowEffDateControl;
	}

	public void setShowEffDateControl(Boolean showEffDateControl) {
		isShowEffDateControl = showEffDateControl;
	}

	public Boolean getShowCurrentNumAndName() {
		return isShowCurrentNumAndName;
	}

	public void setShowCurrentNumAndName(Boolean showCurrentNumAndName) {
		isShowCurrentNumAndName = showCurrentNumAndName;
	}

	public String getBsedField() {
		return bsedField;
	}

	public void setBsedField(String bsedField) {
		this.bsedField = bsedField;
	}

	public String getListFilterType() {
		return listFilterType;
	}

	public void setListFilterType(String listFilterType) {
		this.listFilterType = listFilterType;
	}
}
