/*
 * Base data field that holds display and filter settings and hands them on. createServerEditor
 * copies all seven settings into a new HisModelBasedataEdit. setDynamicProperty copies only
 * selData, listFilterType and effDateFieldType into the HisModelBasedataProp that
 * createDynamicProperty creates. Every getter carries KSMethod and SimplePropertyAttribute, which
 * expose the settings under the given property names.
 */
package kd.bos.ext.hr.metadata.field;

import java.util.Optional;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.property.BasedataProp;
import kd.bos.ext.hr.entity.property.HisModelBasedataProp;
import kd.bos.ext.hr.metadata.edit.HisModelBasedataEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.script.annotations.KSMethod;

/**
 * 历史模型基础资料字段
 * 
 */
public class HisModelBasedataField extends BasedataField {
    private static final long serialVersionUID = -7016147564382453290L;
	/**
	 * Only set through setSelData. It has no default, so it reaches the editor and the property as
	 * null until set.
	 */
	private String selData;

    /**
     * isShowDisableData starts false, while the other two flags start true. Their setters accept
     * null and store it unchanged.
     */
    private Boolean isShowDisableData = false;
    private Boolean isShowEffDateControl = true;
    
    /**
     * Starts null. Only the setter applies the effDate default, so a value that was never set
     * passes null to the editor and the property.
     */
    private String effDateFieldType;
    
    private Boolean isShowCurrentNumAndName = true;

    private String bsedField;

    /**
     * 基础资料筛选类型
     */
    private String listFilterType;

    @KSMethod
    @SimplePropertyAttribute(name = "bsedField")
    public String getBsedField() {
        return bsedField;
    }

    public void setBsedField(String bsedField) {
        this.bsedField = bsedField;
    }

    @KSMethod
    @SimplePropertyAttribute(name = "isShowCurrentNumAndName")
    public Boolean getShowCurrentNumAndName() {
        return isShowCurrentNumAndName;
    }

    public void setShowCurrentNumAndName(Boolean showCurrentNumAndName) {
        isShowCurrentNumAndName = showCurrentNumAndName;
    }

    @KSMethod
    @SimplePropertyAttribute(name = "isShowDisableData")
    public Boolean getShowDisableData() {
        return isShowDisableData;
    }

    public void setShowDisableData(Boolean showDisableData) {
        isShowDisableData = showDisableData;
    }

	@KSMethod
    @SimplePropertyAttribute(name = "isShowEffDateControl")
    public Boolean getShowEffDateControl() {
        return isShowEffDateControl;
    }

    public void setShowEffDateControl(Boolean showEffDateControl) {
        isShowEffDateControl = showEffDateControl;
    }
    @KSMethod
    @SimplePropertyAttribute(name = "effDateFieldType")
	public String getEffDateFieldType() {
		return effDateFieldType;
	}

	public void setEffDateFieldType(String effDateFieldType) {
		// 为空时默认为 effDate
		this.effDateFieldType = Optional.ofNullable(effDateFieldType).orElse("effDate");
	}

	@KSMethod
	@SimplePropertyAttribute(name = "listFilterType")
	public String getListFilterType() {
		return listFilterType;
	}

	public void setListFilterType(String listFilterType) {
		this.listFilterType = listFilterType;
	}




    @Override
    protected FieldEdit createServerEditor() {
    	// Each call builds a fresh editor. A new setting must be added here as well as getting a
    	// field, getter and setter, and it needs a line in setDynamicProperty if the property
    	// needs it.
    	HisModelBasedataEdit fieldEdit = new HisModelBasedataEdit();
        fieldEdit.setSelData(selData);
        fieldEdit.setEffDateFieldType(effDateFieldType);
        fieldEdit.setShowDisableData(isShowDisableData);
        fieldEdit.setShowEffDateControl(isShowEffDateControl);
        fieldEdit.setShowCurrentNumAndName(isShowCurrentNumAndName);
        fieldEdit.setBsedField(bsedField);
        fieldEdit.setListFilterType(listFilterType);
        return fieldEdit;
    }
    @KSMethod
    @SimplePropertyAttribute(name = "SelData")
	public String getSelData() {
		return selData;
	}
   
    @KSMethod
    @SimplePropertyAttribute(name = "effDateFieldType")
    public String getEditSearchProp() {
        return effDateFieldType;
    }

	public void setSelData(String selData) {
		this.selData = selData;
	}
	
    @Override
    protected void setDynamicProperty(BasedataProp prop) {
      // super runs first, so the base settings are applied before the extra ones.
      super.setDynamicProperty(prop);
      // The cast holds because createDynamicProperty returns HisModelBasedataProp. Any other
      // BasedataProp passed in makes the cast throw ClassCastException.
      HisModelBasedataProp hisModelBasedataProp=(HisModelBasedataProp)prop;
      hisModelBasedataProp.setSelData(getSelData());
      hisModelBasedataProp.setListFilterType(getListFilterType());
	  hisModelBasedataProp.setEffDateFieldType(getEffDateFieldType());
      setBasedataProp(hisModelBasedataProp);
    }
    
    @Override
    protected BasedataProp createDynamicProperty() {
      return new HisModelBasedataProp();
    }
}
