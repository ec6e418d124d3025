// Stand-in for the host platform: a bill's data.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityType;

public interface IDataModel {
	DynamicObject getDataEntity();

	boolean getDataChanged();

	EntityType getDataEntityType();
}
