// Stand-in for the host platform: the operations each entity has.
package kd.bos.svc.util;

import java.util.HashSet;
import java.util.Set;

import kd.bos.form.IFormView;

public class OpExistChecker {
	private static final Set<String> OPERATIONS = new HashSet<>();

	public static void add(String entityId, String type) {
		OPERATIONS.add(entityId + "/" + type);
	}

	public static Boolean check(String entityId, String type, IFormView view) {
		return OPERATIONS.contains(entityId + "/" + type);
	}
}
