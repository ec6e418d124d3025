// Stand-in for the host platform.
package kd.bos.entity;

import kd.bos.dataentity.entity.LocaleString;

public class EntityType {
	private final String name;
	private final String displayName;

	public EntityType(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public LocaleString getDisplayName() {
		return new LocaleString(displayName);
	}
}
