// Stand-in for the host platform: a form operation. initialize keeps the operation's
// metadata (key, type, name, permission), and the host sets the view it runs on. The host's
// permission service is not rebuilt: doPermission grants every org.
package kd.bos.form.operate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.IFormView;

public abstract class DefaultDynamicFormOperate {
	private Map<String, Object> opMeta = new HashMap<>();
	private IFormView view;
	private String entityId;
	protected Long mainOrgId;

	public void setView(IFormView view, String entityId, Long mainOrgId) {
		this.view = view;
		this.entityId = entityId;
		this.mainOrgId = mainOrgId;
	}

	public void initialize(Map<String, Object> opMeta) {
		this.opMeta = opMeta;
	}

	public boolean needSelectData() {
		return false;
	}

	public abstract OperationResult invokeOperation();

	public IFormView getView() {
		return view;
	}

	public String getEntityId() {
		return entityId;
	}

	public Map<String, Object> getParameter() {
		return opMeta;
	}

	public String getType() {
		return (String) opMeta.get("type");
	}

	public String getOperateKey() {
		return (String) opMeta.get("key");
	}

	public String getOperateName() {
		return (String) opMeta.get("name");
	}

	public String getPermissionItemId() {
		return (String) opMeta.get("permission");
	}

	public String getRealPermissionEntityId() {
		return entityId;
	}

	protected void doPermission(OperationResult result, String permissionItemId, Long orgId) {
	}

	protected void doPermission(OperationResult result, String permissionItemId, List<Long> orgIds) {
	}
}
