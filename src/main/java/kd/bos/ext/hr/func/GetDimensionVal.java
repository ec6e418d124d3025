/*
 * Formula function that returns, as a Long, the value stored in one segment of the cost setup
 * linked to an entry id. It shares DimensionHelper's entry-to-setup lookup with
 * GetDimensionNumber. It stops at the raw segment id and does not resolve the cost structure,
 * dimension or target record.
 */
package kd.bos.ext.hr.func;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.formula.ExpressionContext;
import kd.bos.entity.function.BOSUDFunction;
import kd.bos.ext.hr.func.helper.DimensionHelper;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class GetDimensionVal implements BOSUDFunction {

	private static final Log LOGGER = LogFactory.getLog(GetDimensionVal.class);

	private ExpressionContext expContext;

	public GetDimensionVal() {

	}

	public GetDimensionVal(ExpressionContext expContext) {
		this.expContext = expContext;
	}

	@Override
	public BOSUDFunction getInstance(ExpressionContext context) {
		return new GetDimensionVal(this.expContext);
	}

	@Override
	public String getName() {
		return "GetDimensionVal";
	}

	@Override
	public Object call(Object... args) {

		// Same argument rules as GetDimensionNumber: a null or empty args[0] gives null, a
		// non-numeric args[0] throws, and args[1] must be present.
		if (args[0] == null || args[0].equals("")) {
			return null;
		}
		long currentEntryId = Long.parseLong(args[0].toString());
		String index = args[1].toString();
		LOGGER.info("GetDimensionVal #########call() ### currentEntryId : {} and  index : {}", currentEntryId,
				index);
		return queryDimensionVal(currentEntryId, index);
	}

	private Long queryDimensionVal(long currentEntryId, String index) {

		// 成本参数表id

		long costSetupConstId = DimensionHelper.getCostSetupConstId(currentEntryId);

		LOGGER.info("GetDimensionVal #########currentEntryId : {} and  index : {} and costSetupConstId : {}",
				currentEntryId, index, costSetupConstId);

		// 查询成本参数表

		DynamicObject costSetup = QueryServiceHelper.queryOne("pcs_costsetupconst", 
						DimensionHelper.getFields("1"), new QFilter[] { new QFilter("id", "=", costSetupConstId) });
		// getFields("1") selects only segment1 to segment30. A missing row gives null, and that
		// includes the id 0.
		if (costSetup == null) {
			return null;
		}

		// 获取成本参数表对应维度的值
		String costSetupVal  = DimensionHelper.getCostSetupVal(index, costSetup);

		// With index "3" and segment3 = "1001||x", this logs "1001" and the method returns 1001.
		LOGGER.info("GetDimensionVal #########currentEntryId : {} and  index : {} and costSetupValid : {}",
				currentEntryId, index,costSetupVal);

		// Only the part before "||" is parsed. An empty segment gives no value, and Long.valueOf
		// throws NumberFormatException if the segment is not numeric.
		return StringUtils.isBlank(costSetupVal) ? null : Long.valueOf(costSetupVal);
	}

}
