// Stand-in for the host platform.
package kd.bos.entity.list.option;

public class ListUserOption {
	private boolean defaultExportListAll;

	public boolean isDefaultExportListAll() {
		return defaultExportListAll;
	}

	public void setDefaultExportListAll(boolean defaultExportListAll) {
		this.defaultExportListAll = defaultExportListAll;
	}
}
