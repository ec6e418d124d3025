package kd.bos.ext.hr.ruleengine.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.MetadataServiceHelper;

public class ParamsUtil {

    /**
     * One map per input param, in load order, holding the row's values under the given keys, its
     * "id" (number) and "name", and "children": a JSON list of the fields of its input object, or
     * of the param itself where it has no object. Each child has an "id" and a "name".
     */
    public static List<Map<String, String>> getParamIdList(DynamicObjectCollection inputParams, String typeKey,
            String objectKey, String nameKey, String numberKey, String comboKey, String multipleKey,
            String dateFormatKey, String dynPropKey) {
        List<Map<String, String>> paramList = new ArrayList<>(inputParams.size());
        for (DynamicObject inputParam : inputParams) {
            Map<String, String> param = new HashMap<>(16);
            for (String key : new String[]{typeKey, objectKey, nameKey, numberKey, comboKey, multipleKey,
                    dateFormatKey, dynPropKey}) {
                param.put(key, inputParam.getString(key));
            }
            String number = inputParam.getString(numberKey);
            String name = inputParam.getString(nameKey);
            param.put("id", number);
            param.put("name", name);
            String objectNumber = inputParam.getString(objectKey);
            MainEntityType objectType =
                    StringUtils.isEmpty(objectNumber) ? null : MetadataServiceHelper.getDataEntityType(objectNumber);
            List<Map<String, String>> children = new ArrayList<>();
            if (objectType == null) {
                children.add(child(number, name));
            } else {
                for (String field : objectType.getAllFields().keySet()) {
                    children.add(child(number + "." + field, name + "." + field));
                }
            }
            param.put("children", SerializationUtils.toJsonString(children));
            paramList.add(param);
        }
        return paramList;
    }

    private static Map<String, String> child(String id, String name) {
        Map<String, String> child = new HashMap<>(2);
        child.put("id", id);
        child.put("name", name);
        return child;
    }
}
