// Stand-in for the host platform: the primary keys of a list's selected rows.
package kd.bos.entity.datamodel;

import java.util.ArrayList;

public class ListSelectedRowCollection extends ArrayList<Object> {
	public Object[] getPrimaryKeyValues() {
		return toArray();
	}
}
