/*
 * Keeps a condition control's designer properties (value, expression, lock, scene, row and button
 * settings) and sends control data to the front end through its view. Subclasses supply a scene's
 * input params through the two abstract methods, which take the scene id as a Long while scene is
 * held here as text. Both updateControlDataOnInit and updateControlData(Map) end in the view's
 * sendControlData under this control's key, so the control must belong to a view before it sends.
 */
package kd.bos.ext.hr.ruleengine.controls;

import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;

/**
 * 条件控件：持有设计器设置的属性，并通过视图把控件数据发送给前端
 */
public abstract class ConditionControl extends Control {
    private String value;
    private String conditionExpress;
    private Boolean hideButton = false;
    /**
     * No setter exists in this class, so getDefaultRows returns 1 unless something outside this
     * class assigns the field.
     */
    private Integer defaultRows = 1;
    private Boolean showDeleteOnlyOneRow = false;
    /**
     * 锁定的页面状态，如 "new,edit"
     */
    private String lock;
    /**
     * Scene id as text, such as "10"; the abstract param methods take it as a Long.
     */
    private String scene;
    private Boolean inited = false;

    /**
     * 条件值（JSON）
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getConditionExpress() {
        return conditionExpress;
    }

    public void setConditionExpress(String conditionExpress) {
        this.conditionExpress = conditionExpress;
    }

    public Boolean getHideButton() {
        return hideButton;
    }

    public void setHideButton(Boolean hideButton) {
        this.hideButton = hideButton;
    }

    public Integer getDefaultRows() {
        return defaultRows;
    }

    public Boolean getShowDeleteOnlyOneRow() {
        return showDeleteOnlyOneRow;
    }

    public void setShowDeleteOnlyOneRow(Boolean showDeleteOnlyOneRow) {
        this.showDeleteOnlyOneRow = showDeleteOnlyOneRow;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    /**
     * 场景id
     */
    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setInited(Boolean inited) {
        this.inited = inited;
    }

    /**
     * One map per input param of the scene; HRFilterTest shows each carrying an "id", a "name" and
     * a JSON "children" list.
     */
    public abstract List<Map<String, String>> getInputParam(Long sceneId);

    public abstract Map<String, List<Map<String, String>>> getInputValueParam(Long sceneId);

    /**
     * 绑定时一次发送控件的全部数据
     */
    protected void updateControlDataOnInit(Map<String, Object> data) {
        updateControlData(data);
    }

    public void updateControlData(Map<String, Object> data) {
        // Uses this control's key, so the data lands under that key, such as "filter", in the
        // view's sent data.
        updateControlData(getKey(), data);
    }

    public void updateControlData(String key, Map<String, Object> data) {
        // The explicit key lets data be sent under a key other than this control's own.
        getView().sendControlData(key, data);
    }

    /**
     * A designer property is held as the text it was set to, so reading it gives that text.
     */
    protected String get(String property) {
        // Returns its argument rather than a stored value: get("lock") gives the text "lock", not
        // the lock field.
        return property;
    }

    /**
     * Setting a designer property at run time needs nothing more: its subclass keeps the text.
     */
    protected void set(String property) {
    }
}
