// Stand-in for the host platform.
package kd.bos.bill;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;

public interface IBillView extends IFormView {
	IDataModel getModel();
}
