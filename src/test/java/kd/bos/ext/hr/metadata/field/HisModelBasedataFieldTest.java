/*
 * Checks that HisModelBasedataField hands its settings on both to the server-side editor and to
 * the dynamic property it builds. A new field gives the editor null for the text settings, false
 * for showing disabled data, and true for the effective-date control and for the current number
 * and name. After each setter, the editor reflects the new value.
 */
package kd.bos.ext.hr.metadata.field;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.ext.hr.entity.property.HisModelBasedataProp;
import kd.bos.ext.hr.metadata.edit.HisModelBasedataEdit;

class HisModelBasedataFieldTest {

	private static List<Object> editorSettings(HisModelBasedataField field) {
		HisModelBasedataEdit edit = (HisModelBasedataEdit) field.buildServerEditor();
		// String.valueOf turns null settings into the text null, since List.of throws on null
		// elements.
		return List.of(String.valueOf(edit.getSelData()), String.valueOf(edit.getEffDateFieldType()),
				edit.getShowDisableData(), edit.getShowEffDateControl(), edit.getShowCurrentNumAndName(),
				String.valueOf(edit.getBsedField()), String.valueOf(edit.getListFilterType()));
	}

	@Test
	void fieldHandsItsSettingsOn() {
		HisModelBasedataField field = new HisModelBasedataField();
		assertEquals(List.of("null", "null", false, true, true, "null", "null"), editorSettings(field));
		field.setSelData("number,name");
		field.setEffDateFieldType("bsed");
		field.setShowDisableData(true);
		field.setShowEffDateControl(false);
		field.setShowCurrentNumAndName(false);
		field.setBsedField("bsed");
		field.setListFilterType("his");
		assertEquals(List.of("number,name", "bsed", true, false, false, "bsed", "his"), editorSettings(field));
		// The property carries three of the settings: the selection fields, the list filter type
		// and the effective-date field type.
		HisModelBasedataProp prop = (HisModelBasedataProp) field.buildDynamicProperty();
		assertEquals(List.of("number,name", "his", "bsed"),
				List.of(prop.getSelData(), prop.getListFilterType(), prop.getEffDateFieldType()));
		// Clearing the effective-date field type makes the getter report effDate, although a new
		// field passed null to the editor.
		field.setEffDateFieldType(null);
		assertEquals("effDate", field.getEffDateFieldType());
	}
}
