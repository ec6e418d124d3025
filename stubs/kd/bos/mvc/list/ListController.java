// Stand-in for the host platform.
package kd.bos.mvc.list;

import kd.bos.list.IListView;
import kd.bos.mvc.form.FormController;

public class ListController extends FormController {
	public ListController(IListView view) {
		super(view);
	}
}
