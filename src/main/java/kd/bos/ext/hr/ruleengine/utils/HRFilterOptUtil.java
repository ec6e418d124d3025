/*
 * Builds the comparison operators offered to the front end, each mapped to its Chinese display
 * text. The LinkedHashMap keeps the insertion order, so the twelve operators reach the client as
 * listed, and every call builds a new map.
 */
package kd.bos.ext.hr.ruleengine.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HRFilterOptUtil {

    /**
     * 前端可选的比较符及其显示文本
     */
    public static Map<String, String> getComparisonOperatorsMap() {
        // Capacity 16 holds 12 entries without resizing, since the default resize threshold is 16
        // × 0.75 = 12.
        Map<String, String> operators = new LinkedHashMap<>(16);
        operators.put("=", "等于");
        operators.put("!=", "不等于");
        operators.put(">", "大于");
        operators.put(">=", "大于等于");
        operators.put("<", "小于");
        operators.put("<=", "小于等于");
        operators.put("in", "包含于");
        operators.put("not in", "不包含于");
        operators.put("like", "包含");
        operators.put("not like", "不包含");
        operators.put("is null", "为空");
        operators.put("is not null", "不为空");
        return operators;
    }
}
