package kd.bos.ext.hr.constants;

/**
 * Resource ids of this project's messages.
 */
public enum BosExtHrRes {

	HRExport_1, HRExport_2, HRExport_3, HRExport_4, HRExport_5;

	public String resId() {
		return name();
	}
}
