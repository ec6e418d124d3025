// Stand-in for the host platform.
package kd.bos.list;

import java.util.List;

import kd.bos.entity.datamodel.IListModel;
import kd.bos.form.IFormView;

public interface IListView extends IFormView {
	List<Long> getSelectedMainOrgIds();

	String getBillFormId();

	IListModel getListModel();

	void refresh();
}
