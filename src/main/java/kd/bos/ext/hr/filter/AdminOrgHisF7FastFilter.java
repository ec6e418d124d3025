/*
 * Restricts an F7 base-data list to historical versions that are valid on a requested date.
 * buildBaseDataCoreFilter reads the searchdate custom parameter through getSearchDate and appends
 * one filter to the list's filter parameter, but only when a date results.
 */
package kd.bos.ext.hr.filter;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import kd.bos.base.AbstractBasedataController;
import kd.bos.exception.KDBizException;
import kd.bos.ext.hr.util.query.DateTimeUtils;
import kd.bos.form.field.events.BaseDataCustomControllerEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;

public class AdminOrgHisF7FastFilter extends AbstractBasedataController {

	private static final Log LOGGER = LogFactory.getLog(AdminOrgHisF7FastFilter.class);

	private static final String SEARCH_DATE = "searchdate";

	@Override
	public void buildBaseDataCoreFilter(BaseDataCustomControllerEvent event) {
		super.buildBaseDataCoreFilter(event);
		ListShowParameter listShowParameter = event.getListShowParameter();
		Map<String, Object> customParams = listShowParameter.getCustomParams();
		if (customParams.containsKey(SEARCH_DATE)) { 
			// A value that is neither a Date nor a String yields null here, so the list keeps only
			// the inherited filters.
			Date searchDate = getSearchDate(listShowParameter);
			if (searchDate != null) {
				// Keeps non-current versions (iscurrentversion 0) in data status 1 or 2 whose
				// range bsed..bsled contains the date, both ends inclusive; a version with bsed on
				// day 1 and bsled on day 31 matches a search date of day 2 or day 31.
				QFilter filter = new QFilter("iscurrentversion", "=", "0")
						.and(new QFilter("datastatus", "in", new String[] { "1", "2" }))
						.and(new QFilter("bsed", "<=", searchDate)).and(new QFilter("bsled", ">=", searchDate));
				listShowParameter.getListFilterParameter().getQFilters().add(filter);
			}
		}
	}
	
	private Date getSearchDate(ListShowParameter listShowParameter) {
		Map<String, Object> customParams = listShowParameter.getCustomParams();
		if (customParams.containsKey(SEARCH_DATE)) { 
			Object searchDate = customParams.get(SEARCH_DATE);
			if (searchDate instanceof Date) {

				return (Date) searchDate;
			} else if (searchDate instanceof String) {

				// A string the parser rejects is logged and raised as a business exception, so a
				// malformed date stops the filter build rather than being ignored.
				try {
					return DateTimeUtils.parseDate((String) searchDate);
				} catch (ParseException e) {
					LOGGER.info("AdminOrgHisF7FastFilter buildBaseDataCoreFilter date format error!");
					throw new KDBizException("data format error!");
				}
			}
		}
		return null;
	}
}
