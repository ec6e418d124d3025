// Stand-in for the host platform: the host's own base-data list conditions are not rebuilt.
package kd.bos.base;

import kd.bos.form.field.events.BaseDataCustomControllerEvent;

public abstract class AbstractBasedataController {
	public void buildBaseDataCoreFilter(BaseDataCustomControllerEvent event) {
	}
}
