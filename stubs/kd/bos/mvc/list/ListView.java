// Stand-in for the host platform: a list of an entity's records.
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.EntityType;
import kd.bos.entity.datamodel.IListModel;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;

public class ListView extends FormView implements IListView {
	private final EntityType entityType;
	public final List<Long> selectedMainOrgIds = new ArrayList<>();
	public int refreshes;

	public ListView(EntityType entityType, ListShowParameter parameter) {
		super(parameter.getFormId(), parameter);
		this.entityType = entityType;
	}

	public String getEntityTypeId() {
		return entityType.getName();
	}

	@Override
	public List<Long> getSelectedMainOrgIds() {
		return new ArrayList<>(selectedMainOrgIds);
	}

	@Override
	public String getBillFormId() {
		return ((ListShowParameter) getFormShowParameter()).getBillFormId();
	}

	@Override
	public IListModel getListModel() {
		return () -> entityType;
	}

	@Override
	public void refresh() {
		refreshes++;
	}
}
