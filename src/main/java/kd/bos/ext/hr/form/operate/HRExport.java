/*
 * Runs an HR export operation on a bill or list view by opening the modal "hies_exportplugin" page
 * with a confirmation message and a map of custom parameters. invokeOperation first checks the
 * view type and that the operation exists, then takes either the list path (count the selected
 * rows, or all filtered rows) or the bill path (saved bills only). Both paths store the serialized
 * operation parameters, the "isSelect" flag and permission data in the view's page cache before
 * showExportStartPage and putCustomParams read them back. opParameter, filled by initialize from
 * the operation metadata, can replace the entity name shown in the message, and closedCallBack
 * refreshes the source view when a page closes.
 */
package kd.bos.ext.hr.form.operate;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.bill.IBillView;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.list.option.ListUserOption;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.ext.hr.constants.BosExtHrRes;
import kd.bos.form.FormConfig;
import kd.bos.form.FormMetadataCache;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ICloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.control.AbstractGrid;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.DefaultDynamicFormOperate;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormController;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListController;
import kd.bos.mvc.list.ListView;
import kd.bos.svc.util.OpExistChecker;
import kd.bos.util.NetAddressUtils;

import org.apache.commons.lang3.tuple.Pair;

/**
 * HR导出
 */
public abstract class HRExport extends DefaultDynamicFormOperate implements ICloseCallBack {

	/**
	 * Page cache key for the JSON-serialized operation parameters, written by both export paths
	 * before showExportStartPage reads it back.
	 */
	private static final String EXPORT_PARAMETER = "ExportParameter";
	/**
	 * Merged from the metadata JSON in initialize; only "replaceentityname" is read, to override
	 * the display name in the confirmation message.
	 */
	private final Map<String, Object> opParameter = new HashMap<>(16);

	@Override
	public boolean needSelectData() {
		// On list views this needs a selected row or the select-all state; other views always
		// pass, per isSelectedRows.
		return isSelectedRows();
	}

	/**
	 * 业务扩展用于生成的导出文件的命名前缀
	 * 
	 * 用于生成的EXCEL名称
	 * 
	 */
	protected abstract String getExportModule();

	/**
	 * 业务扩展用于区分业务记录，记录日志
	 */
	protected abstract String getOprCategory();

	/**
	 * 模板类型
	 */
	protected String tplType() {
		return "";
	}

	/**
	 * 权限校验，校验结果写入 operationResult
	 *
	 * @return 固定返回 1（可以导出）
	 */
	protected int checkRightInListForm(MainEntityType entityType, OperationResult operationResult) {
		// The outcome of the check goes into operationResult; the returned 1 does not depend on
		// it.
		checkPermission(operationResult);
		return 1;
	}

	/**
	 * 触发操作
	 * (1) #listViewExport()	列表导出 <br>
	 * (2) #billViewExport()	单据明细导出
	 */
	@Override
	public OperationResult invokeOperation() {
		// Any other view type ends the operation with a null result and no message.
		if (!isBillView() && !isListView()) {
			return null;
		}
		// Stops silently when OpExistChecker reports that this operation type is not available for
		// the entity on this view.
		Boolean opExist = OpExistChecker.check(getEntityId(), getType(), getView());
		if (!opExist) {
			return null;
		}
		if (isBillView())
			return billViewExport();

		return listViewExport();
	}

	/**
	 * 列表导出
	 */
	private OperationResult listViewExport() {
		IListView listview = (IListView) getView();

		IPageCache pageCache = listview.getPageCache();
		// Must be stored before showExportStartPage, which deserializes the parameters from this
		// same cache key.
		pageCache.put(EXPORT_PARAMETER, SerializationUtils.toJsonString(this.getParameter()));

		BillList billList = (BillList) listview.getControl("billlistap");
		Object[] primaryKeyValues = billList.getSelectedRows().getPrimaryKeyValues();
		int billNum = primaryKeyValues.length;
		// With no selection, billNum stays 0 unless the list option enables export-all, which
		// turns it into the filtered row count; for example, 0 selected rows, export-all on and
		// 250 filtered rows give a "Filter" export of 250.
		if (billNum == 0) {
			if (isDefaultExportListAll()) {// 默认将整个列表(已应用过滤方案的)数据，导出至excel
				billNum = billList.queryBillDataCount();
			}
			pageCache.put("isSelect", Boolean.toString(false));
		} else {
			pageCache.put("isSelect", Boolean.toString(true));
		}
		// A count of zero, whether from an empty selection with export-all off or an empty
		// filtered list, only shows a tip.
		if (billNum > 0) {
			saveCacheForPermission(pageCache);
			// A list has no unsaved edits, so the unsaved-change message is never chosen here.
			Pair<String, String> showMsg = getExportConfirmMsg(billNum, false);
			showExportStartPage(showMsg);
		} else {
			getView().showTipNotification(
					ResManager.loadKDString("暂无数据可以引出。", BosExtHrRes.HRExport_1.resId(), "bos-ext-hr"));
		}
		return null;
	}

	/**
	 * 触发 excel 导出
	 */
	private void showExportStartPage(Pair<String, String> showMsg) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId("hies_exportplugin");
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		IFormView view = getView();
		@SuppressWarnings("unchecked")
		Map<String, Object> parameter =
				(Map<String, Object>) SerializationUtils.fromJsonString(view.getPageCache().get(EXPORT_PARAMETER),
						Map.class);

		// The export page receives the message text as "content" and the entity name separately as
		// "displayName".
		showParameter.setCustomParam("content", showMsg.getLeft());
		showParameter.setCustomParam("displayName", showMsg.getRight());
		// A list view supplies the entity type id of its bill; other views supply their own entity
		// id.
		String entityNumber = view instanceof ListView ? ((ListView) view).getEntityTypeId() : view.getEntityId();
		putCustomParams(entityNumber, showParameter.getCustomParams());
		view.showForm(showParameter);
	}

	/**
	 * 单据明细导出：仅已保存到数据库的单据可导出
	 */
	private OperationResult billViewExport() {
		IBillView billView = (IBillView) getView();
		// Data not loaded from the database, such as a new unsaved bill, is refused with a tip.
		boolean isFromDB = billView.getModel().getDataEntity().getDataEntityState().getFromDatabase();
		if (isFromDB) {
			// 缓存权限校验所需信息
			saveCacheForPermission(billView.getPageCache());

			// 放单据模型的唯一导出参数
			billView.getPageCache().put(EXPORT_PARAMETER, SerializationUtils.toJsonString(this.getParameter()));
			// 附加导出标识
			billView.getPageCache().put("EntityNumber", getEntityId());

			boolean isChange = billView.getModel().getDataChanged();
			// A bill export always counts one bill, and unsaved edits switch the text to the
			// unsaved-change wording.
			Pair<String, String> showMsg = getExportConfirmMsg(1, isChange);
			showExportStartPage(showMsg);
		} else {
			billView.showTipNotification(
					ResManager.loadKDString("请保存后再引出。", BosExtHrRes.HRExport_2.resId(), "bos-ext-hr"));
		}
		return null;
	}

	/**
	 * Returns the pair (message, displayName). Only the first placeholder gets billNum, and the
	 * second gets the literal "%1$s", so billNum 3 yields "当前操作将引出3张%1$s，确认要继续吗？" with a
	 * placeholder still open beside the name.
	 */
	private Pair<String, String> getExportConfirmMsg(int billNum, boolean isChanged) {
		String message =
				ResManager.loadKDString("当前操作将引出%1$s张%2$s，确认要继续吗？", BosExtHrRes.HRExport_3.resId(), "bos-ext-hr");
		String displayName = ResManager.loadKDString("单据", BosExtHrRes.HRExport_4.resId(), "bos-ext-hr");

		IFormView view = getView();
		// A non-blank name from the metadata wins over any name taken from the view.
		String replaceEntityName = (String) opParameter.get("replaceentityname");
		if (StringUtils.isNotBlank(replaceEntityName)) {
			displayName = replaceEntityName;
		} else if (isBillView()) {
			IBillView billView = (IBillView) view;
			EntityType entityType = billView.getModel().getDataEntityType();
			displayName = entityType.getDisplayName().toString();
			// Returns early with the name already formatted into the unsaved-change text, which
			// carries no bill count.
			if (isChanged) {
				message =
						ResManager.loadKDString("当前%1$s修改后未保存，确认是否引出?", BosExtHrRes.HRExport_5.resId(), "bos-ext-hr");
				return Pair.of(String.format(message, displayName), displayName);
			}
		} else if (isListView()) {
			IListView listview = (IListView) view;
			EntityType entityType = listview.getListModel().getDataEntityType();
			displayName = entityType.getDisplayName().toString();
		} else {
			// For a view that is neither bill nor list, the caption comes from the show parameter,
			// then the form config caption, else an empty string; non-FormView views keep the
			// default "单据".
			if (view instanceof FormView) {
				FormShowParameter formShowParameter = ((FormView) view).getFormShowParameter();
				String caption = formShowParameter.getCaption();
				if (StringUtils.isNotBlank(caption)) {
					displayName = caption;
				} else {
					displayName = formShowParameter.getFormConfig() != null
							? formShowParameter.getFormConfig().getCaption().toString()
							: "";
				}
			}
		}
		return Pair.of(
				String.format(message, billNum, "%1$s"),
				displayName);
	}

	protected boolean isSelectedRows() {
		IFormView view = getView();
		// Views other than lists always count as having a selection.
		if (view instanceof IListView) {
			BillList billList = getBillList();
			if (billList != null) {
				// 全选所有，优先，防止选择多页后，点击全选所有
				AbstractGrid.GridState state = billList.getEntryState();
				if (state != null && state.isSelectAllRows()) {
					return true;
				}
				ListSelectedRowCollection selectedRows = billList.getSelectedRows();
				// A null or empty selection means nothing was selected.
				return selectedRows != null && !selectedRows.isEmpty();
			}
			// A list view without a "billlistap" control reports no selection.
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 扩展过滤：未勾选数据时，是否默认导出列表所有数据
	 */
	private boolean isDefaultExportListAll() {
		FormShowParameter formShowParameter = this.getView().getFormShowParameter();
		// 只有ListShowParameter有获取ListUserOption的能力
		if (formShowParameter instanceof ListShowParameter) {
			ListShowParameter listShowParameter = (ListShowParameter) formShowParameter;
			// 获取ListUserOption，为空时使用默认选项
			ListUserOption listOption = listShowParameter.getListUserOption();
			if (listOption == null) {
				listOption = new ListUserOption();
			}
			return listOption.isDefaultExportListAll();
		}
		return false;
	}

	private void putCustomParams(String entityNumber, Map<String, Object> params) {
		IFormView view = getView();
		FormShowParameter formShowParameter = view.getFormShowParameter();
		// "userStartTime" is the current time in epoch milliseconds.
		params.put("requestContext", RequestContext.get());
		params.put("sourceIp", NetAddressUtils.getLocalIpAddress());
		params.put("userStartTime", new Date().getTime());
		params.put("ServiceAppId", formShowParameter.getServiceAppId());
		params.put("appId", formShowParameter.getAppId());
		// A list passes the id of its bill form and any other view its own form id.
		params.put("billFormId",
				formShowParameter instanceof ListShowParameter ? ((ListShowParameter) formShowParameter).getBillFormId()
						: formShowParameter.getFormId());
		params.put("formId", entityNumber);
		params.put("entitynumber", entityNumber);
		params.put("pageId", view.getPageId());
		// A blank caption falls back to the locale value of the form config caption.
		String entityName = StringUtils.isBlank(formShowParameter.getCaption())
				? formShowParameter.getFormConfig().getCaption().getLocaleValue()
				: formShowParameter.getCaption();
		params.put("entityname", entityName);
		params.put("isBillViewExport", view instanceof IBillView);
		// The bill path never writes "isSelect", and parseBoolean reads a missing value as false,
		// so bill exports report "Filter".
		boolean isSelect = Boolean.parseBoolean(view.getPageCache().get("isSelect"));
		params.put("exportType", isSelect ? "Select" : "Filter");
		params.put("exportModle", getExportModule());
		params.put("tmpltype", tplType()); // 模板类型
		params.put("oprtype", "export"); // 导出|引出
		params.put("OprCategory", getOprCategory());

		params.put("isFillParent", String.valueOf(true));
		String extParam = null;
		params.put("extParam", StringUtils.isBlank(extParam) ? null : extParam); // 业务对导出主题的扩展
	}

	/**
	 * 导出权限校验：列表按所选主组织校验，单据明细按当前主组织校验
	 */
	private void checkPermission(OperationResult operationResult) {
		if (isListView()) {
			List<Long> mainOrgIds = ((IListView) getView()).getSelectedMainOrgIds();
			// Null org ids are dropped, and an empty list is then checked against org 0 rather
			// than passed as an empty list.
			mainOrgIds.removeIf(Objects::isNull);

			if (mainOrgIds.isEmpty()) {
				doPermission(operationResult, getPermissionItemId(), 0L);
			} else {
				doPermission(operationResult, getPermissionItemId(), mainOrgIds);
			}
		} else {
			// A bill is checked against the inherited mainOrgId, or 0 when it is unset.
			doPermission(operationResult, getPermissionItemId(), mainOrgId != null ? mainOrgId : 0L);
		}
	}

	/**
	 * 为特殊权限控制提供缓存
	 */
	private void saveCacheForPermission(IPageCache pageCache) {
		// billFormId and listName stay null when the view is neither a list nor a bill, and are
		// still written to the cache.
		String billFormId = null;
		String listName = null;
		IFormView view = getView();
		FormShowParameter formShowParameter = view.getFormShowParameter();
		if (isListView()) {
			IListView listview = (IListView) view;
			// A list resolves the entity id and caption through the cached form config of its bill
			// form.
			FormConfig config = FormMetadataCache.getFormConfig(listview.getBillFormId());
			billFormId = config.getEntityTypeId();
			listName = config.getCaption().getLocaleValue();
			pageCache.put("BillTypeId", String.valueOf(((ListShowParameter) formShowParameter).getBillTypeId()));
		} else if (isBillView()) {
			billFormId = view.getEntityId();
			String caption = formShowParameter.getCaption();
			if (StringUtils.isNotBlank(caption)) {
				listName = caption;
			} else {
				listName = formShowParameter.getFormConfig() != null
						? formShowParameter.getFormConfig().getCaption().getLocaleValue()
						: "";
			}
			// On a bill view the entity id is stored as the bill type id.
			pageCache.put("BillTypeId", String.valueOf(view.getEntityId()));
		}
		pageCache.put("ServiceAppId", formShowParameter.getServiceAppId());
		pageCache.put("CheckRightAppId", formShowParameter.getCheckRightAppId());
		pageCache.put("BillFormId", billFormId);
		pageCache.put("ListName", listName);
		pageCache.put("OperateKey", getOperateKey());
		pageCache.put("PermissionItemId", getPermissionItemId());
		pageCache.put("RealPermissionEntityId", getRealPermissionEntityId());
		List<Long> mainOrgIds = null;
		if (isListView()) {
			mainOrgIds = ((IListView) getView()).getSelectedMainOrgIds();
		} else {
			if (mainOrgId != null) {
				mainOrgIds = new ArrayList<Long>();
				mainOrgIds.add(mainOrgId);
			}
		}
		// The key is written only for a non-empty list, as a JSON array such as [100,200]; on a
		// list view, nulls may remain in the array, unlike in checkPermission.
		if (mainOrgIds != null && mainOrgIds.size() > 0) {
			pageCache.put("MainOrgIds", JSONArray.toJSONString(mainOrgIds));
		}
		pageCache.put("OperateName", getOperateName().toString());

	}

	protected boolean isBillView() {
		return getView() instanceof IBillView;
	}

	private boolean isListView() {
		return getView() instanceof IListView;
	}

	private BillList getBillList() {
		return (BillList) getView().getControl("billlistap");
	}

	/**
	 * 导出页面关闭后的回调：刷新列表或更新当前页面。
	 */
	@Override
	public void closedCallBack(ClosedCallBackEvent closedcallbackevent) {
		// The source controller decides the action: a list controller refreshes the list, a form
		// controller updates its view, and any other source is ignored.
		Object controller = closedcallbackevent.getSource();
		if (controller instanceof ListController) {
			// 刷新列表数据
			((IListView) ((ListController) controller).getView()).refresh();
		} else if (controller instanceof FormController) {
			// 更新当前页面内容
			((FormController) controller).getView().updateView();
		}
	}

	/**
	 * 初始化metadata中传来的opParameter参数
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initialize(Map<String, Object> opMeta) {
		// The inherited initialization runs before the custom parameters are parsed.
		super.initialize(opMeta);
		// The metadata "parameter" element is a map whose own "parameter" entry holds a JSON
		// string.
		Map<String, Object> parameters = (Map<String, Object>) opMeta.get("parameter");//获取op元数据中parameter元素
		if (parameters != null && !parameters.isEmpty()) {
			String parameterString = (String) parameters.get("parameter");//获取 prop=parameter 的属性值
			Map<String, Object> jsonMap = (Map<String, Object>) SerializationUtils.fromJsonString(parameterString, Map.class);
			if (jsonMap != null && !jsonMap.isEmpty()) {
				// Entries are added on top of any existing ones, so a repeated key keeps the
				// latest value.
				opParameter.putAll(jsonMap);
			}
		}
	}
}
