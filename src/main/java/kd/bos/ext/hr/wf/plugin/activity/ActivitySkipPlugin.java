package kd.bos.ext.hr.wf.plugin.activity;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.workflow.api.AgentExecution;
import kd.bos.workflow.api.WorkflowElement;
import kd.bos.workflow.bpmn.model.AuditTask;
import kd.bos.workflow.engine.extitf.IWorkflowPlugin;
import kd.bos.workflow.engine.impl.persistence.entity.runtime.ExecutionEntityImpl;

public class ActivitySkipPlugin implements IWorkflowPlugin {

    private static final Log LOGGER = LogFactory.getLog(ActivitySkipPlugin.class);

    /**
     * 业务活动条件判断：当前节点模板不在单据已启用（status 为 "1"）的业务活动中时返回 true，
     * 单据不存在、业务活动实例不存在或查询异常时返回 false
     */

    public boolean hasTrueCondition(AgentExecution execution) {
        WorkflowElement currentFlowElement = execution.getCurrentFlowElement();
        // The plugin must sit on an audit task node and the execution must be an
        // ExecutionEntityImpl; these casts run outside the try, so a mismatch throws instead of
        // returning false.
        String template = ((AuditTask) currentFlowElement).getTemplate();
        String billNo = ((ExecutionEntityImpl) execution).getBillNo();
        String entityNumber = execution.getEntityNumber();
        QFilter numberFilter = new QFilter("billno", "=", billNo);
        // The bill is found by bill number in the execution's own entity; no match returns false.
        DynamicObject dynamicObject = QueryServiceHelper.queryOne(entityNumber, "id", new QFilter[]{numberFilter});
        if (dynamicObject != null) {
            Long billId = dynamicObject.getLong("id");
            // Any failure of the remote call or of reading entries yields false.
            try {
                DynamicObject instanceDyn = (DynamicObject) DispatchServiceHelper.invokeBizService("hrmp",
                        "hrcs", "IHRCSActivityGroupInsService", "queryActivityGroupInsById", new Object[]{billId});
                if (instanceDyn == null) {
                    return false;
                }
                DynamicObjectCollection entryentity = instanceDyn.getDynamicObjectCollection("entryentity");
                // Only entries with status "1" count, so an empty entry collection makes the
                // condition true.
                List<String> activityNumbers = entryentity.stream()
                        .filter(entry -> "1".equals(entry.getString("status")))
                        .map(entry -> entry.getString("activity.number"))
                        .collect(Collectors.toList());
                if (activityNumbers.contains(template)) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }

        } else {
            return false;
        }

    }

}
