// Stand-in for the host platform: a list's data.
package kd.bos.entity.datamodel;

import kd.bos.entity.EntityType;

public interface IListModel {
	EntityType getDataEntityType();
}
