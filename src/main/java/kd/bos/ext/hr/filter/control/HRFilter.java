/*
 * Renders a rule-condition filter control whose parameter list comes from an hrcs_filterscene
 * record. bindData gathers the value, operators, display options and page state into one map. When
 * a scene is set, it adds the scene's input parameters, sends the map with updateControlDataOnInit
 * and marks the control initialized. getInputParam loads the scene's sceneinputparams entries
 * through getInputParams. It returns them as a tree or, in other display modes, as one flat list
 * sorted by name.
 */
package kd.bos.ext.hr.filter.control;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.hr.ruleengine.controls.ConditionControl;
import kd.bos.ext.hr.ruleengine.controls.RuleCondition;
import kd.bos.ext.hr.ruleengine.utils.HRFilterOptUtil;
import kd.bos.ext.hr.ruleengine.utils.ParamsUtil;
import kd.bos.ext.hr.ruleengine.utils.RuleUtil;
import kd.bos.form.BindingContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.hr.filter.control.HRFilter")
public class HRFilter extends ConditionControl {
    private static Log LOGGER = LogFactory.getLog(RuleCondition.class);
    /**
     * Any value other than tree makes getInputParam flatten the children of every parameter into a
     * single list.
     */
    private String paramDisplayMode = "tree";
    Integer defaultRows = 0;//控件的默认行数
    private static final String INPUTOBJECT = "inputobject";
    private static final String INPUT_PARAMNUMBER = "inputnumber";
    private static final String INPUT_NAME = "inputname";
    private static final String INPUT_PARAMSTYPE = "inputparamstype";
    /**
     * 下拉框、下拉多选、日期格式属性
     */
    private static final String INPUT_COMBO = "inputcombo";
    private static final String INPUT_MULTIPLE = "inputmultiple";
    private static final String INPUT_DATE_FORMAT = "inputdateformat";
    /**
     * 参数对应的动态列表字段标识
     */
    private static final String INPUT_DYN_PROP = "inputdynprop";

    @Override
    public void bindData(BindingContext object) {
        Map<String, Object> data = Maps.newHashMapWithExpectedSize(16);
        data.put("initing", "true");
        // Passing true refreshes the display names inside a non-empty stored condition through
        // RuleUtil before the value is sent.
        data.put("value", this.getValue(true));
        data.put("comparisonOpt", HRFilterOptUtil.getComparisonOperatorsMap());
        data.put("conditionExpress", this.getConditionExpress());
        data.put("containTarget", false);
        data.put("showValueType", false);
        data.put("hideButton", this.getHideButton());
        data.put("defaultRows", this.getDefaultRows());
        data.put("showDeleteOnlyOneRow", this.getShowDeleteOnlyOneRow());
        data.put("paramDisplayMode", this.getParamDisplayMode());
        OperationStatus operationStatus = this.getView().getFormShowParameter().getStatus();
        String pageStatus = this.getView().getPageCache().get("pageState");
        // A VIEW state cached on the page overrides the operation status. Otherwise the status
        // name is lowercased and checked against the lock setting; for example ADDNEW becomes NEW,
        // and a lock containing new makes the control read-only.
        if ("VIEW".equals(pageStatus)) {
            data.put("pageState", "VIEW");
        } else {
            String pageState = operationStatus == OperationStatus.ADDNEW ? "NEW" : operationStatus.name();
            if (this.getLock() != null && this.getLock().contains(pageState.toLowerCase())) {
                data.put("pageState", "VIEW");
            }
        }
        String sceneId = getScene();
        // The scene id must parse as a long; without a scene the map carries no param entry.
        if (StringUtils.isNotEmpty(sceneId)) {
            data.put("param", getInputParam(Long.parseLong(sceneId)));
        }
        this.updateControlDataOnInit(data);
        this.setInited(Boolean.TRUE);
    }

    /**
     * 根据方案获取规则表单参数
     *
     * @param sceneId
     * @return
     */
    @Override
    public List<Map<String, String>> getInputParam(Long sceneId) {
        // 获取场景参数
        DynamicObjectCollection inputParams = getInputParams(sceneId);
        return getInputParam(inputParams);
    }

    @Override
    public Map<String, List<Map<String, String>>> getInputValueParam(Long sceneId) {
        return null;
    }

    /**
     * 获得包含子对象的值的参数
     *
     * @param inputParams
     * @return
     */
    private List<Map<String, String>> getInputParam(DynamicObjectCollection inputParams) {
        // 获得入参
        List<Map<String, String>> paramList = ParamsUtil.getParamIdList(inputParams, INPUT_PARAMSTYPE, INPUTOBJECT,
                INPUT_NAME, INPUT_PARAMNUMBER, INPUT_COMBO, INPUT_MULTIPLE, INPUT_DATE_FORMAT, INPUT_DYN_PROP);

        if ("tree".equals(this.paramDisplayMode)) {
            return paramList;
        } else {
            List<Map<String, String>> tempList = Lists.newArrayListWithCapacity(10);
            for (Map<String, String> paramMap : paramList) {
                // Each child list is stored as a JSON string under children, so it is parsed
                // before merging.
                tempList.addAll((Collection) SerializationUtils.fromJsonString(paramMap.get("children"), List.class));
            }
            // Children from all groups are ordered by name with compareTo, so every child needs a
            // non-null name; names b, a come back as a, b.
            tempList.sort((o1, o2) -> {
                String rowKey1 = o1.get("name");
                String rowKey2 = o2.get("name");
                return rowKey1.compareTo(rowKey2);
            });
            return tempList;
        }
    }

    public DynamicObjectCollection getInputParams(Long sceneId) {
        // 按场景id过滤
        QFilter filter = new QFilter("id", "=", sceneId);
        QFilter[] filters = new QFilter[]{filter};
        // 查询入参
        DynamicObject[] sceneDy = BusinessDataServiceHelper.load("hrcs_filterscene",
                "sceneinputparams, sceneinputparams.inputname, sceneinputparams.inputnumber, "
                        + "sceneinputparams.inputparamstype, sceneinputparams.inputobject, "
                        + "sceneinputparams.inputmultiple, sceneinputparams.inputcombo, sceneinputparams.inputdateformat, sceneinputparams.inputdynprop",
                filters);
        // Uses the first loaded scene; an id with no matching record leaves the array empty, and
        // this index then throws.
        return (sceneDy[0].getDynamicObjectCollection("sceneinputparams"));
    }


    public void setParam(List<Map<String, String>> paramList) {
        Map<String, Object> data = Maps.newHashMapWithExpectedSize(2);
        data.put("param", paramList);
    }

    public void setParamAndUpdateControl(List<Map<String, String>> paramList) {
        Map<String, Object> data = Maps.newHashMapWithExpectedSize(2);
        data.put("param", paramList);
        // Pushes the new parameter list to the client through the keyed updateControlData below.
        this.updateControlData(data);
    }

    @Override
    public void updateControlData(Map<String, Object> data) {
        this.updateControlData(getKey(), data);
    }

    public String getValue(boolean updateDisplayName) {
        String value = super.getValue();
        // Empty or null values, and calls passing false, return the stored value unchanged.
        if (!StringUtils.isEmpty(value) && updateDisplayName) {
            return RuleUtil.getNewestConditionValue(value);
        } else {
            return value;
        }
    }

    @KSMethod
    @SimplePropertyAttribute(
            name = "paramDisplayMode"
    )
    public String getParamDisplayMode() {
        return this.get(paramDisplayMode);
    }

    public void setParamDisplayMode(String paramDisplayMode) {
        this.paramDisplayMode = paramDisplayMode;
        this.set(paramDisplayMode);
    }

    @Override
    public Integer getDefaultRows() {
        // The value returned by get must be numeric text, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(this.get(defaultRows.toString()));
    }

}
