// Stand-in for the host platform: the forms' configurations by form id.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

public class FormMetadataCache {
	private static final Map<String, FormConfig> CONFIGS = new HashMap<>();

	public static void put(String formId, FormConfig config) {
		CONFIGS.put(formId, config);
	}

	public static FormConfig getFormConfig(String formId) {
		return CONFIGS.get(formId);
	}
}
