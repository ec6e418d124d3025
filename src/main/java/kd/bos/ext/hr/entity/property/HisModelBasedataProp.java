/*
 * Carries three text settings of a history-model basedata field on its property: the selected data
 * fields such as "number,name", the list filter type, and the effective-date field type. Each has
 * a plain getter and setter and is null until set.
 */
package kd.bos.ext.hr.entity.property;

import kd.bos.entity.property.BasedataProp;

/**
 * 历史模型基础资料属性
 */
public class HisModelBasedataProp extends BasedataProp {

	private String selData;
	private String listFilterType;
	private String effDateFieldType;

	public String getSelData() {
		return selData;
	}

	public void setSelData(String selData) {
		this.selData = selData;
	}

	public String getListFilterType() {
		return listFilterType;
	}

	public void setListFilterType(String listFilterType) {
		this.listFilterType = listFilterType;
	}

	public String getEffDateFieldType() {
		return effDateFieldType;
	}

	public void setEffDateFieldType(String effDateFieldType) {
		this.effDateFieldType = effDateFieldType;
	}
}
