// Stand-in for the host platform: a record of an entity, its values by name. A dotted
// path such as "coststru.id" reads through the records it references.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {
	private final String entityName;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final DataEntityState state = new DataEntityState();

	public DynamicObject(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityName() {
		return entityName;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public DynamicObject set(String name, Object value) {
		values.put(name, value);
		return this;
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return values.get(path);
		}
		Object ref = values.get(path.substring(0, dot));
		return ref instanceof DynamicObject ? ((DynamicObject) ref).get(path.substring(dot + 1)) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		return value == null ? 0L : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
	}

	public DynamicObjectCollection getDynamicObjectCollection(String path) {
		return (DynamicObjectCollection) get(path);
	}

	public DataEntityState getDataEntityState() {
		return state;
	}

	@Override
	public String toString() {
		return entityName + values;
	}
}
