// Stand-in for the host platform: the grid of a list view, counting its entity's records
// in the store.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.AbstractGrid;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BillList extends AbstractGrid {
	private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
	private final GridState entryState = new GridState();

	public ListSelectedRowCollection getSelectedRows() {
		return selectedRows;
	}

	public GridState getEntryState() {
		return entryState;
	}

	public int queryBillDataCount() {
		return BusinessDataServiceHelper.load(((ListView) getView()).getEntityTypeId(), "id", new QFilter[0]).length;
	}
}
