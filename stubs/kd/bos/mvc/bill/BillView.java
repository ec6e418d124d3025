// Stand-in for the host platform: a bill's view showing one record, which is its own model.
package kd.bos.mvc.bill;

import kd.bos.bill.IBillView;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;

public class BillView extends FormView implements IBillView, IDataModel {
	private final EntityType entityType;
	private final DynamicObject dataEntity;
	public boolean dataChanged;

	public BillView(EntityType entityType, FormShowParameter parameter, DynamicObject dataEntity) {
		super(entityType.getName(), parameter);
		this.entityType = entityType;
		this.dataEntity = dataEntity;
	}

	@Override
	public IDataModel getModel() {
		return this;
	}

	@Override
	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	/**
	 * Returns only what callers set in dataChanged; the host's model flags field edits itself.
	 */
	@Override
	public boolean getDataChanged() {
		return dataChanged;
	}

	@Override
	public EntityType getDataEntityType() {
		return entityType;
	}
}
