package kd.bos.ext.hr.ruleengine.controls;

/**
 * 规则场景的条件控件
 */
public abstract class RuleCondition extends ConditionControl {
}
