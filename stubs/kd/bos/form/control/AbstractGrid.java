// Stand-in for the host platform.
package kd.bos.form.control;

public abstract class AbstractGrid extends Control {
	public static class GridState {
		private boolean selectAllRows;

		public boolean isSelectAllRows() {
			return selectAllRows;
		}
	}
}
