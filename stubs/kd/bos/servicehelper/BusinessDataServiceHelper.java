// Stand-in for the host platform: the one in-memory store of records by entity, which
// QueryServiceHelper and MetadataServiceHelper read too. Every record is loaded whole.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
	private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

	/** Saves a record under its entity; it then counts as loaded from the database. */
	public static DynamicObject save(DynamicObject record) {
		record.getDataEntityState().setFromDatabase(true);
		STORE.computeIfAbsent(record.getEntityName(), k -> new ArrayList<>()).add(record);
		return record;
	}

	public static List<DynamicObject> records(String entity) {
		return STORE.getOrDefault(entity, new ArrayList<>());
	}

	public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
		return records(entity).stream().filter(r -> Arrays.stream(filters).allMatch(f -> f.test(r)))
				.toArray(DynamicObject[]::new);
	}

	public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
		DynamicObject[] found = load(entity, fields, filters);
		return found.length == 0 ? null : found[0];
	}

	public static DynamicObject loadSingle(Object pk, String entity) {
		return loadSingle(entity, "id", new QFilter[] { new QFilter("id", "=", pk) });
	}

	public static Map<Object, DynamicObject> loadFromCache(String entity, String fields, QFilter[] filters) {
		Map<Object, DynamicObject> byPk = new LinkedHashMap<>();
		for (DynamicObject record : load(entity, fields, filters)) {
			byPk.put(record.get("id"), record);
		}
		return byPk;
	}
}
