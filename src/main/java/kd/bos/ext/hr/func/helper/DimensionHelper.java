/*
 * Static lookups shared by the two dimension functions: entry id to cost setup id, segment text,
 * target entity name, and the field list to load.
 */
package kd.bos.ext.hr.func.helper;

import java.util.Iterator;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class DimensionHelper {
	/**
	 * Reads the first matching row of the entry table on the swc route. When there is no row the
	 * method returns 0, which later matches no cost setup.
	 */
	public static long getCostSetupConstId(long entryId) {

		  StringBuilder sb = new StringBuilder();
		  	  
		  sb.append(" SELECT FCOSTSETUPCONSTID CONSTID FROM T_PCS_ALLOTBILLENTRY ");
		  sb.append(" WHERE FENTRYID = " + entryId);
		  try (DataSet dataSet = DB.queryDataSet("kd.bos.ext.fi.func.GetDimensionVal", DBRoute.of("swc"), sb.toString(),
		    (Object[])null)) {
		  Iterator<Row> dataSetIterator = dataSet.iterator();
		  if(dataSetIterator.hasNext()) {
		   Row row = dataSetIterator.next();
		   return row.getLong("CONSTID");
		  }
		  }
		  return 0l;
		 
	}
	
	public static String getCostSetupVal(String index,DynamicObject costSetup) {
		
		String costSetupVal = costSetup.getString("segment" + index);

		// A "||" at position 0 is kept, because indexOf must be above 0. So "||7" is returned
		// whole, while "7||a" becomes "7".
		if (costSetupVal != null && costSetupVal.indexOf("||") > 0) {
			costSetupVal = costSetupVal.substring(0, costSetupVal.indexOf("||"));
		}
		return costSetupVal;
	}
	public static String getEntityNumber(DynamicObject costDimensionObj) {
		String valueType = costDimensionObj.getString("valuetype");

		if ("1".equals(valueType)) {
			return costDimensionObj.getString("valuesource.number");
		} else {
			return "bos_assistantdata_detail";
		}
	}
	
	public static String getFields(String type) {
		
		StringBuilder builder = new StringBuilder();
		// Type "2" adds coststru first. The loop then appends segment1 to segment30, and the
		// trailing comma is dropped.
		if(type.equals("2")) {
			builder.append("coststru,");
		}
		for(int i = 1 ; i < 31 ; i++) {
			builder.append("segment"+i+",");
		}
		return builder.subSequence(0, builder.length()-1).toString();
	}

}
