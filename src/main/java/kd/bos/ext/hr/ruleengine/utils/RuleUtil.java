package kd.bos.ext.hr.ruleengine.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class RuleUtil {

    /**
     * The condition value is {"conditionList": [{"param", "operator", "entityNumber", "value"}]}.
     * Where a row's value is a list of base-data items {"id", "name"} of entityNumber, each name
     * is read again from that record, so a renamed record shows its current name; the rest is
     * unchanged.
     */
    public static String getNewestConditionValue(String conditionValue) {
        JSONObject condition = JSON.parseObject(conditionValue);
        JSONArray rows = condition.getJSONArray("conditionList");
        if (rows == null) {
            return conditionValue;
        }
        for (Object row : rows) {
            JSONObject rowObj = (JSONObject) row;
            String entityNumber = rowObj.getString("entityNumber");
            if (StringUtils.isEmpty(entityNumber) || !(rowObj.get("value") instanceof JSONArray)) {
                continue;
            }
            for (Object item : rowObj.getJSONArray("value")) {
                JSONObject itemObj = (JSONObject) item;
                DynamicObject record = BusinessDataServiceHelper.loadSingle(itemObj.get("id"), entityNumber);
                if (record != null) {
                    itemObj.put("name", record.getString("name"));
                }
            }
        }
        return condition.toJSONString();
    }
}
