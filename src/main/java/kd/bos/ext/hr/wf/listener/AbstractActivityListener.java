/*
 * Holds the common work for workflow listeners that pass an HR activity node to the hrmp/hrcs
 * business services. notifyActivity reads the node, business key and entity from the execution.
 * When the key is numeric, it returns early if the activity group instance does not list this
 * node's activity with status 1. It then validates the hr_scheme variable and calls the remote
 * notify service. Based on the flow parameter the activity service returns for the resulting
 * activity, it may complete that activity's workflow task with a consent decision. Subclasses
 * supply only the logger. The order matters because completing the task needs the activity id
 * returned by notify.
 */
package kd.bos.ext.hr.wf.listener;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.bos.workflow.api.AgentExecution;
import kd.bos.workflow.api.WorkflowElement;
import kd.bos.workflow.bpmn.model.CustomParam;
import kd.bos.workflow.engine.task.TaskInfo;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * HR业务活动 工作流 活动监听基类
 */
public abstract class AbstractActivityListener {

    private static final String ACT_WFSERVICE_NAME = "IHRCSActivityWorkflowService"; // 活动工作流服务名称
    private static final String METHOD_NAME = "notify"; // 活动工作流服务调用方法名称
    private static final String PLUGIN_ID = "bos-ext-hr";
    private static final String HR_SCHEME = "hr_scheme"; // 流程变量：方案字符串
    private static final String SPLIT_STR = "\\$\\$"; // 方案字符串分隔符
    private static final String ACT_SERVICE_NAME = "IHRCSActivityService"; // 活动服务名称
    private static final String CLOUD_ID = "hrmp";
    private static final String APP_ID = "hrcs";
    /**
     * Compared in dealWithWF against the value returned by getFlowParam; any value other than
     * these two makes dealWithWF throw.
     */
    Integer FLOW_BY_HANDLE = 1; // 流程流转方式：1 不自动处理当前任务
    Integer FLOW_BY_ACTIVATE = 2; // 流程流转方式：2 自动同意当前任务以驱动流程流转

    /**
     * 获取日志
     */
    protected abstract Log getLogger();

    /**
     * 活动进入流程节点通知服务
     */
    protected void notifyActivity(AgentExecution execution) {
        this.getLogger().info("ActivityEnterNodeListener : Got callback ");
        // 初始换节点相关信息
        this.getLogger().info("ActivityEnterNodeListener : Got bizBillId: [{}], bizBillNumber: [{}]",
            execution.getBusinessKey(), execution.getEntityNumber());
        WorkflowElement workflowElement = execution.getCurrentFlowElement();
        String nodeId = workflowElement.getId();
        String bizBillId = execution.getBusinessKey();
        String bizEntityNumber = execution.getEntityNumber();

        // 获取节点自定义参数
        List<CustomParam> customParams = (List<CustomParam>)workflowElement.getPropertyValue("customParams");

        // 检查相关活动实例是否需要跳过
        if (NumberUtils.isCreatable(bizBillId)) {
            // The activity id comes from any built-in custom parameter, so the node needs at least
            // one; without it this throws IllegalArgumentException before the group instance is
            // queried.
            Long activityId = Long.parseLong(customParams.stream().filter(CustomParam::isBuiltIn).findAny()
                .orElseThrow(() -> new IllegalArgumentException("Can not get activity id from custom params."))
                .getId());
            // A numeric business key is treated as an activity group instance id; if no instance
            // comes back, the skip check is bypassed and processing continues.
            DynamicObject instanceDyn = (DynamicObject)DispatchServiceHelper.invokeBizService(CLOUD_ID, APP_ID,
                "IHRCSActivityGroupInsService", "queryActivityGroupInsById", new Object[] {Long.parseLong(bizBillId)});
            if (null != instanceDyn) {
                DynamicObjectCollection entryEntity = instanceDyn.getDynamicObjectCollection("entryentity");
                // Collects the activity ids of entry rows whose status is "1"; for example,
                // entries (A, "1") and (B, "0") give [A], so a node whose activity is B returns
                // early without notifying.
                List<Long> activityIds =
                    entryEntity.stream().filter(entry -> "1".equals(entry.getString("status")))
                        .map(entry -> entry.getLong("activity.id")).collect(Collectors.toList());
                if (!activityIds.contains(activityId)) {
                    this.getLogger().info("Skip activity: {}.", activityId);
                    return;
                }
            }
        }

        // The loaded bill is used only to log its name and number; extractBillProperty tolerates
        // entity types that lack those fields.
        DynamicObject bizBillInfo = BusinessDataServiceHelper.loadSingle(bizBillId, bizEntityNumber);
        MainEntityType mainType = MetadataServiceHelper.getDataEntityType(bizEntityNumber);
        String billName = extractBillProperty(bizBillInfo, mainType, "name");
        String billNumber = extractBillProperty(bizBillInfo, mainType, "number");
        getLogger().info("ActivityEnterNodeListener : enter HRActivity Node ,billname: [{}],billnumber :[{}]", billName,
            billNumber);
        Long startUserId = execution.getStartUserId();
        // 从工作流流程实例变量获取方案标识和方案版本号
        String schemeVerStr = (String)execution.getVariable(HR_SCHEME);
        Long wfProDefId = execution.getProcessDefinitionId();
        Long wfCurTaskId = execution.getCurrentTaskId();
        Long wfProInsId = execution.getProcessInstanceId();
        List<Long> approverList = execution.getCurrentApprover();

        // The scheme string must split on the regex-escaped "$$" into exactly two parts, number
        // then version; for example, "S001$$2" gives number S001 and version 2. Any other shape
        // throws here, before the notify service is called.
        String[] info = schemeVerStr.split(SPLIT_STR);
        if (info.length != 2) {
            throw new KDBizException(String.format(Locale.ROOT,
                ResManager.loadKDString("方案字符串解析错误：%s ", "ActivityEnterNodeListener_1", PLUGIN_ID), schemeVerStr));
        }
        getLogger().info("ActivityEnterNodeListener : enter HRActivity Node,customparamsize is " + customParams.size());
        OperationResult result = null;
        try {
            // Sends the raw scheme string, approvers, workflow ids and the node's custom params to
            // the remote notify service; its first successful pk id is taken as the activity id.
            result = (OperationResult)DispatchServiceHelper.invokeBizService(CLOUD_ID, APP_ID, ACT_WFSERVICE_NAME,
                METHOD_NAME, new Object[] {nodeId, bizBillId, bizEntityNumber, startUserId, schemeVerStr, approverList,
                    wfProDefId, wfCurTaskId, wfProInsId, workflowElement.getPropertyValue("customParams")});
            Long actId = (Long)result.getSuccessPkIds().get(0);
            String schemeVer = info[1];
            String schemeNum = info[0];
            // 工作流流程流转方式判断
            dealWithWF(actId, schemeVer, schemeNum);
            getLogger().info("ActivityEnterNodeListener : HRActivity Node finished successful");
        } catch (KDException e) {
            getLogger().error("ActivityEnterNodeListener : Got callback 2 error.");
            throw e;
        } finally {
            getLogger().info("ActivityEnterNodeListener : workflow Notify activity service finish.");
        }
    }

    /**
     * 获取业务单据属性
     */
    private static String extractBillProperty(DynamicObject bizBillInfo, MainEntityType mainType, String property) {
        // Returns an empty string rather than null when the entity type is missing or lacks the
        // field.
        String billProperty = "";
        if (mainType != null) {
            Map<String, IDataEntityProperty> bizFieldsMap = mainType.getAllFields();
            if (bizFieldsMap.containsKey(property)) {
                billProperty = bizBillInfo.getString(property);
            }
        }
        return billProperty;
    }

    /**
     * 工作流流程流转方式判断
     */
    private void dealWithWF(Long actId, String schemeVer, String schemeNum) {
        // 远程调用活动服务获取活动的流程流转参数
        Integer flowParam = (Integer)DispatchServiceHelper.invokeBizService(CLOUD_ID, APP_ID, ACT_SERVICE_NAME,
            "getFlowParam", new Object[] {actId});

        // Flow parameter 2 consents the task as the current request user; 1 leaves the task for
        // manual handling; any other value raises a business exception.
        if (FLOW_BY_ACTIVATE.compareTo(flowParam) == 0) {
            consentWorkFlowTask(actId, RequestContext.get().getCurrUserId(),
                ResManager.loadKDString("通过工作流创建并驱动流程流转", "ActivityEnterNodeListener_2", PLUGIN_ID));
        } else if (FLOW_BY_HANDLE.compareTo(flowParam) != 0) {
            throw new KDBizException(
                String.format(Locale.ROOT, ResManager.loadKDString("方案字符串解析错误：%s ", "ActivityEnterNodeListener_2", PLUGIN_ID),
                    flowParam));
        }
    }

    /**
     * 工作流同意从工作流返回的任务。<br>
     * 当业务单据走工作流起流程，并于过程中流转时，业务单据的审批审核操作将改为在工作流完成，本方法为业务单据同意时调用。
     * 
     * @param actInsId 活动实例
     * @param userId 操作用户id
     * @param auditMessage 审批意见
     */
    private void consentWorkFlowTask(Long actInsId, Long userId, String auditMessage) {
        // The decision option passed to the workflow is "consent", with the given audit message.
        String decOptionNumber = "consent";
        completeWorkFlowTask(actInsId, userId, decOptionNumber, auditMessage);
    }

    /**
     * 工作流完成从工作流返回的任务。<br>
     * 当业务单据走工作流起流程，并于过程中流转时，对应操作不需要在业务单据完成，本方法为对应操作时间时调用。
     * 
     * @param actInsId 活动实例
     * @param userId 用户id
     * @param decOptionNumber 操作编码
     * @param auditMessage 审批意见
     */
    private void completeWorkFlowTask(Long actInsId, Long userId, String decOptionNumber, String auditMessage) {
        // Fetches the activity instance to read its recorded current workflow task id, which is
        // the task that gets completed.
        DynamicObject actInsInfo = (DynamicObject)DispatchServiceHelper.invokeBizService(CLOUD_ID, APP_ID,
            ACT_SERVICE_NAME, "getActivityInsById", new Object[] {"wfcurtaskid", actInsId});
        Long taskId = actInsInfo.getLong("wfcurtaskid");
        // A null or zero user id falls back to the current request user.
        if (userId == null || userId.compareTo(0L) == 0) {
            userId = RequestContext.get().getCurrUserId();
        }
        try {
            TaskInfo taskInfo = WorkflowServiceHelper.findTaskById(taskId);
            getLogger().info(MessageFormat.format("find taskInfo ? {0} ,actInsId is {1},taskId is {2}", taskInfo,
                actInsId, taskId));
            // If the workflow no longer finds the task, nothing is completed and no error is
            // raised.
            if (taskInfo != null) {
                WorkflowServiceHelper.completeTask(taskId, userId, decOptionNumber, auditMessage);
            }
        } catch (KDException ex) {
            getLogger().info(String.format("taskId : %d actInsId: %d", taskId, actInsId), ex);
            throw ex;
        }
    }
}
