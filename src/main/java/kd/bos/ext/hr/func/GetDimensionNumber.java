/*
 * Formula function that takes an entry id and a segment index and returns the number of the record
 * that the entry's cost setup stores in that segment. call parses the arguments. queryDimensionVal
 * then walks a chain of lookups: entry to cost setup id through DimensionHelper, cost setup to
 * cost structure, cost structure to the cost dimension whose storage set number equals the index,
 * dimension to the entity that holds its values, and finally the segment value used as an id in
 * that entity. A missing cost setup, dimension, segment value or target record gives null.
 */
package kd.bos.ext.hr.func;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.formula.ExpressionContext;
import kd.bos.entity.function.BOSUDFunction;
import kd.bos.ext.hr.func.helper.DimensionHelper;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class GetDimensionNumber implements BOSUDFunction {

	private static final Log LOGGER = LogFactory.getLog(GetDimensionNumber.class);

	private ExpressionContext expContext;

	public GetDimensionNumber() {

	}

	public GetDimensionNumber(ExpressionContext expContext) {
		this.expContext = expContext;
	}

	@Override
	public BOSUDFunction getInstance(ExpressionContext context) {
		return new GetDimensionNumber(this.expContext);
	}

	@Override
	public String getName() {
		return "GetDimensionNumber";
	}

	@Override
	public Object call(Object... args) {
		// Only args[0] is checked. args[1] must be present and non-null, and a non-numeric args[0]
		// makes Long.parseLong throw NumberFormatException.
		if (args[0] == null || args[0].equals("")) {
			return null;
		}
		// For example, args ("5001", "3") look up segment3 of the cost setup linked to entry 5001.
		long currentEntryId = Long.parseLong(args[0].toString());
		String index = args[1].toString();
		LOGGER.info("GetDimensionNumber #########call() ### currentEntryId : {} and  index : {}", currentEntryId,
				index);
		return queryDimensionVal(currentEntryId, index);
	}

	private String queryDimensionVal(long currentEntryId, String index) {

		// 成本参数表id

		long costSetupConstId = DimensionHelper.getCostSetupConstId(currentEntryId);

		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and costSetupConstId : {}",
				currentEntryId, index, costSetupConstId);

		// 查询成本参数表

		DynamicObject costSetup = BusinessDataServiceHelper.loadSingle("pcs_costsetupconst",
				DimensionHelper.getFields("2"), new QFilter[] { new QFilter("id", "=", costSetupConstId) });
		// No cost setup row for the id gives null, and that includes the id 0 returned when the
		// entry has no row. The load used getFields("2"), so coststru is available for the next
		// step.
		if (costSetup == null) {
			return null;
		}
		// 成本结构id
		long costStruId = costSetup.getLong("coststru.id");

		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and costStruId : {}",
				currentEntryId, index, costStruId);

		// 查询成本结构

		DynamicObject costStruObj = BusinessDataServiceHelper.loadSingle("lcs_coststru", "costdimension,storageset",
				new QFilter[] { new QFilter("id", "=", costStruId) });

		// 获取成本套物理存储对应的成本维度
		DynamicObjectCollection costDimensionColl = costStruObj.getDynamicObjectCollection("dimensionentry");

		// This stays 0 when no dimension entry has a storage set number equal to index; the
		// dimension lookup below then finds nothing and the function gives no value.
		long costDimensionId = 0L;

		// The first entry whose storage set number equals index wins. For example, index "3"
		// matches a storage set numbered "3" but not "03".
		for (DynamicObject costDimension : costDimensionColl) {
			String stoNumber = costDimension.getString("storageset.number");
			if (stoNumber.equals(index)) {
				costDimensionId = costDimension.getLong("costdimension.id");
				break;
			}
		}

		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and costDimensionId : {}",
				currentEntryId, index, costDimensionId);

		// 查询成本维度表
		DynamicObject costDimensionObj = BusinessDataServiceHelper.loadSingle("lcs_costdimension",
				"id,valuesource,assistant,valuetype", new QFilter[] { new QFilter("id", "=", costDimensionId) });
		if (costDimensionObj == null) {
			return null;
		}

		// 获取实体名称
		String entityName = DimensionHelper.getEntityNumber(costDimensionObj);

		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and entityName : {}",
				currentEntryId, index, entityName);

		// 获取成本参数表对应维度的值
		String costSetupVal = DimensionHelper.getCostSetupVal(index, costSetup);

		// costSetupVal has already been cut before any "||", so "1001||x" arrives here as "1001".
		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and costSetupVal : {}",
				currentEntryId, index, costSetupVal);

		// The segment value is read as a record id in the resolved entity. An empty segment or a
		// missing record gives no value; Long.valueOf throws when the segment is not numeric.
		if (StringUtils.isBlank(costSetupVal)) {
			return null;
		}
		// Filters on id in entityName and reads only its number column. entityName is either the
		// dimension's value source entity (value type "1") or bos_assistantdata_detail.
		DynamicObject valuesourceObj = QueryServiceHelper.queryOne(entityName, "number",
				new QFilter[] { new QFilter("id", "=", Long.valueOf(costSetupVal)) });

		String number = valuesourceObj == null ? null : valuesourceObj.getString("number");

		LOGGER.info("GetDimensionNumber #########currentEntryId : {} and  index : {} and number : {}", currentEntryId,
				index, number);

		return number;
	}

}
