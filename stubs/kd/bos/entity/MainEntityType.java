// Stand-in for the host platform: its fields are read off the store's records.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class MainEntityType extends EntityType {
	public MainEntityType(String name, String displayName) {
		super(name, displayName);
	}

	/**
	 * No records, no fields here; the host reads them from metadata.
	 */
	public Map<String, IDataEntityProperty> getAllFields() {
		Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
		for (DynamicObject record : BusinessDataServiceHelper.records(getName())) {
			record.getValues().keySet().forEach(name -> fields.putIfAbsent(name, () -> name));
		}
		return fields;
	}
}
