/*
 * String keys and codes for the export and import operations: operation names, keys for custom
 * parameters, page codes, and the allowed values of the export mode, template type and export type
 * parameters. Values are compared as exact strings, so casing matters: the parameter key
 * CUSTPARAM_BYLIST is "byList", while the export mode value ExportModle.BYLIST is "ByList".
 */
package kd.bos.ext.hr.form.operate.constants;

/**
 * 通用基础数据导入导出常量定义
 *
 */
public interface HRExportConst {
	String EXPORT = "export";
	String IMPORT = "import";
	String BILL_LIST_AP = "billlistap";
	String ENTITY_NUMBER = "EntityNumber";
	// 列表导出
	String EXPORT_FROM_LIST = "export_from_list";
	// 选中导出
	String EXPORT_FROM_SELECTLIST = "export_from_selectlist";
	// 导出模板
	String EXPORT_FROM_EXPTTPL = "export_from_expttpl";
	// 导入模板
	String EXPORT_FROM_IMPTTPL = "export_from_impttpl";

	String CUSTPARAM_CONTEXT = "requestContext";
	String CUSTPARAM_APPID = "appId";
	String CUSTPARAM_FORMID = "formId";
	String CUSTPARAM_BILLFORMID = "billFormId";
	String CUSTPARAM_PAGEID = "pageId";
	String CUSTPARAM_TPL_PKID = "tplpkid";
	String CUSTPARAM_TPL_NAME = "tplName";
	String CUSTPARAM_EXPORT_FILENAME = "exportFileName";
	String CUSTPARAM_EXPORT_MODULE = "exportModle";
	String CUSTPARAM_EXPORT_TYPE = "exportType";
	String CUSTPARAM_TMPLTYPE = "tmpltype";
	String CUSTPARAM_OPRTYPE = "oprtype";
	String CUSTPARAM_OPRCATEGORY = "OprCategory";
	// 是否列表平铺
	String CUSTPARAM_ISFILLPARENT = "isFillParent";
	// 扩展信息
	String CUSTPARAM_EXT_PARAM = "extParam";

	// 用户点击时间
	String CUSTPARAM_USER_STARTTIME = "userStartTime";
	// 所有的单据ID
	String CUSTPARAM_ALL_PKIDS = "allPkIds";
	// 是否选中导出
	String CUSTPARAM_ISSELECT = "isSelect";

	String CUSTPARAM_BYLIST = "byList";
	// 单据标识
	String CUSTPARAM_ENTITYNAME = "entityname";
	String CUSTPARAM_ENTITYNUMBER = "entitynumber";
	// 模板ID
	String CUSTPARAM_TEMPLATEID = "templateId";
	// 是否平铺
	String CUSTPARAM_FILLPARENT = "fillparent";

	// 真实的用户点击导出时间
	String CUSTPARAM_USER_REALSTARTTIME = "userRealStartTime";
	String CUSTPARAM_SOURCE_IP = "sourceIp";

	String CUSTPARAM_ISBILLVIEW_EXPORT = "isBillViewExport";

	/**
	 * Page identifiers; each value is a lowercase form code with the hies_ prefix.
	 */
	public interface PageCode {
		String PAGE_HIES_DIAESYSPARAM = "hies_diaesysparam";
		String PAGE_HIES_ENTITYENCRYPTCONF = "hies_entityencryptconf";
		String PAGE_HIES_ENTITYENCRYPTPWDCONF = "hies_entityencryptpwdconf";
		String PAGE_HIES_TASKINFO = "hies_taskinfo";
	}

	/**
	 * The two export mode values, ByList and Tpl, kept with this exact casing.
	 */
	public interface ExportModle {
		String BYLIST = "ByList";
		String TPL = "Tpl";
	}
	/**
	 * Template type values are upper case, unlike the mixed-case values of the sibling interfaces.
	 */
	public interface TplType {
		String EXPT = "EXPT";//导出
		String IMPT = "IMPT";//导入
	}
	/**
	 * The two export type values, Select and Filter, kept with this exact casing.
	 */
	public interface ExportType {
		String SELECT = "Select";
		String FILTER = "Filter";
	}
}
