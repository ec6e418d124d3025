/*
 * Narrows the person F7 list according to the bill form that opened it. A static block loads two
 * sets of labor-relation status ids once per class load. buildBaseDataCoreFilter then appends the
 * single filter built by getCustomFilter. That filter starts from current, initialized, status-1
 * records and adds conditions chosen by the bill form id of the QueryEdit source.
 */
package kd.bos.ext.hr.filter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.base.AbstractBasedataController;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.ext.hr.metadata.edit.QueryEdit;
import kd.bos.form.FormShowParameter;
import kd.bos.form.field.events.BaseDataCustomControllerEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PersonF7FastFilter extends AbstractBasedataController {

	private static final long serialVersionUID = 2965249141857019220L;

	/**
	 * Ids of enabled hbss_laborrelstatus records whose labrelstatusprd is 1010;
	 * LABORREL_STATUS_STP holds those with 1020. Each set stays empty if its query returns
	 * nothing, and neither is refreshed after class load.
	 */
	private static Set<Long> LABORREL_STATUS = new HashSet<>();
	private static Set<Long> LABORREL_STATUS_STP;

	static {
		// 在职
		QFilter qFilter = new QFilter("labrelstatusprd", "=", 1010L);
		// Both lookups share this condition, so disabled statuses are left out of each set.
		QFilter enableFilter = new QFilter("enable", "=", "1");
		Map<Object, DynamicObject> entityCfMap = BusinessDataServiceHelper.loadFromCache("hbss_laborrelstatus", "id",
				new QFilter[] { qFilter, enableFilter });
		if (!CollectionUtils.isEmpty(entityCfMap)) {
			entityCfMap.values().forEach(labrel -> {
				LABORREL_STATUS.add(labrel.getLong("id"));
			});
		}

		// 离岗待办
		LABORREL_STATUS_STP = new HashSet<>();
		QFilter sFilter = new QFilter("labrelstatusprd", "=", 1020L);
		Map<Object, DynamicObject> stpMap = BusinessDataServiceHelper.loadFromCache("hbss_laborrelstatus", "id",
				new QFilter[] { sFilter, enableFilter });
		if (!CollectionUtils.isEmpty(stpMap)) {
			stpMap.values().forEach(labrel -> {
				LABORREL_STATUS_STP.add(labrel.getLong("id"));
			});
		}
	}

	@Override
	public void buildBaseDataCoreFilter(BaseDataCustomControllerEvent event) {
		super.buildBaseDataCoreFilter(event);
		// The custom filter is appended to the list's existing filters, so it narrows what the
		// superclass set up rather than replacing it.
		List<QFilter> qFilters = event.getListShowParameter().getListFilterParameter().getQFilters();
		qFilters.add(getCustomFilter(event));
	}

	private QFilter getCustomFilter(BaseDataCustomControllerEvent event) {
		// 当前版本，初始化完成，datastatus=1
		QFilter currentFilter = new QFilter("iscurrentversion", "=", "1");
		QFilter initFinishFilter = new QFilter("initstatus", "=", "2");
		QFilter dataStatusFilter = new QFilter("datastatus", "=", "1");
		// The results of and are not kept, so every condition here relies on and extending
		// currentFilter itself; the same holds in each branch below.
		currentFilter.and(initFinishFilter).and(dataStatusFilter);
		Object source = event.getSource();
		FormShowParameter formShowParameter = event.getListShowParameter().getShowParameter();
		// Only a QueryEdit source adds form-specific conditions; any other source returns the
		// three base conditions alone.
		if (source instanceof QueryEdit) {
			QueryEdit queryEdit = (QueryEdit) source;
			String billFormId = queryEdit.getBillFormId();
			if ("hrpi_personf7querylist".equals(billFormId)) {
				// 人员关联的人事业务当前版本

				QFilter currentVersionFilter = new QFilter("hrpi_empentrel.iscurrentversion", "=", "1");
				QFilter onBoardLaborRelStatusFilter = new QFilter("hrpi_empentrel.laborrelstatus", "in",
						LABORREL_STATUS);
				Object isAllowInfoClassifyEdit = formShowParameter.getCustomParam("isAllowInfoClassifyEdit");
				// When present, the parameter must be a Boolean because it is cast directly; null
				// takes the stricter branch below.
				if (isAllowInfoClassifyEdit != null && (Boolean) isAllowInfoClassifyEdit) {
					// 在职，或者离岗待办
					QFilter quitLaborRelStatusFilter = new QFilter("hrpi_empentrel.laborrelstatus", "in",
							LABORREL_STATUS_STP);
					// Widens the status set to on-duty or the 1020 group; this or result is
					// reassigned, unlike the and calls.
					onBoardLaborRelStatusFilter = onBoardLaborRelStatusFilter.or(quitLaborRelStatusFilter);
					QFilter lastFilter = new QFilter("hrpi_empposorgrel.islatestrecord", "=", "1");
					QFilter busFilter = new QFilter("hrpi_empposorgrel.businessstatus", "=", "2");
					// Accepts the latest position record with business status 2, or any record
					// with business status 1.
					lastFilter.and(busFilter).or(new QFilter("hrpi_empposorgrel.businessstatus", "=", "1"));
					currentFilter.and(lastFilter);
				} else {

					QFilter lastFilter = new QFilter("hrpi_empposorgrel.businessstatus", "=", "1");
					currentFilter.and(lastFilter);
				}
				// Added after the branch so that both paths require a status from the chosen set
				// and a current employment-relation version.
				currentFilter.and(onBoardLaborRelStatusFilter).and(currentVersionFilter);
			} else if ("hrpi_depempf7querylist".equals(billFormId)) {
				// 人员信息时主职
				QFilter otclassifyFilter = new QFilter("otclassify", "=", 1010L);
				QFilter eFilter = new QFilter("hrpi_empposorgrel.iscurrentversion", "=", "1");
				QFilter tFilter = new QFilter("hrpi_empentrel.iscurrentversion", "=", "1");
				QFilter pFilter = new QFilter("hrpi_person.iscurrentversion", "=", "1");
				currentFilter.and(otclassifyFilter).and(eFilter).and(tFilter).and(pFilter);
			} else if ("hrpi_employeef7querylist".equals(billFormId)) {
				// 业务状态生效，任职经历当前版本，人员当前版本
				QFilter businessStatusFilter = new QFilter("businessstatus", "=", "1");
				QFilter lastFilter = new QFilter("hrpi_empposorgrel.businessstatus", "=", "1");
				QFilter cFilter = new QFilter("hrpi_empposorgrel.iscurrentversion", "=", "1");
				QFilter pFilter = new QFilter("hrpi_person.iscurrentversion", "=", "1");
				currentFilter.and(businessStatusFilter).and(lastFilter).and(cFilter).and(pFilter);
			} else if ("hrpi_deppromemberf7list".equals(billFormId)) {
				// 兼职
				QFilter otclassifyFilter = new QFilter("otclassify", "=", 1020L);
				currentFilter.and(otclassifyFilter);
			} else if ("hrpi_employeequitf7list".equals(billFormId)) {
				// 人员离职查询
				QFilter bus = new QFilter("laborrelstatus", "in", LABORREL_STATUS_STP);
				QFilter lastFilter = new QFilter("hrpi_empposorgrel.islatestrecord", "=", "1");
				currentFilter.and(bus).and(lastFilter);
				if ("querylastonbrd".equals(formShowParameter.getCustomParam("querylastonbrd"))) {// 带此参数时不返回任何数据
					QFilter notFindFilter = new QFilter("1", "!=", 1);
					currentFilter.and(notFindFilter);
				}
			} else if ("hrpi_employeelist".equals(billFormId)) {
				// 任职当前版本
				QFilter cFilter = new QFilter("hrpi_empposorgrel.iscurrentversion", "=", "1");
				currentFilter.and(cFilter);
			} else {
				// 在职
				QFilter bus = new QFilter("hrpi_empposorgrel.employee.laborrelstatus", "in", LABORREL_STATUS);
				currentFilter.and(bus);
			}
		}
		return currentFilter;
	}
}
