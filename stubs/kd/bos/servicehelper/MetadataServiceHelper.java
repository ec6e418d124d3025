// Stand-in for the host platform: an entity's fields are those of its stored records.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {
	public static MainEntityType getDataEntityType(String entity) {
		return BusinessDataServiceHelper.records(entity).isEmpty() ? null : new MainEntityType(entity, entity);
	}
}
