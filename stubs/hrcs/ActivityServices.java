// Stand-in for the HR activity services of cloud hrmp, app hrcs, which belong to another app:
// they answer from the platform stand-in's store. An activity group instance
// (hrcs_activitygroupins) holds a bill's activities (hrcs_activity, with flowparam) in its
// entryentity; notify makes an activity instance (hrcs_activityins).
package hrcs;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.workflow.bpmn.model.CustomParam;

public class ActivityServices {
	public static void register() {
		ActivityServices services = new ActivityServices();
		for (String service : new String[] { "IHRCSActivityGroupInsService", "IHRCSActivityWorkflowService",
				"IHRCSActivityService" }) {
			DispatchServiceHelper.register("hrmp", "hrcs", service, services);
		}
	}

	public DynamicObject queryActivityGroupInsById(Long billId) {
		return BusinessDataServiceHelper.loadSingle("hrcs_activitygroupins", "entryentity",
				new QFilter[] { new QFilter("billid", "=", billId) });
	}

	@SuppressWarnings("unchecked")
	public OperationResult notify(String nodeId, String billId, String entityNumber, Long startUserId, String scheme,
			List<Long> approvers, Long processDefinitionId, Long taskId, Long processInstanceId, Object customParams) {
		String activityId = ((List<CustomParam>) customParams).stream().filter(CustomParam::isBuiltIn).findAny().get().getId();
		DynamicObject ins = new DynamicObject("hrcs_activityins")
				.set("id", BusinessDataServiceHelper.records("hrcs_activityins").size() + 1L)
				.set("activity", BusinessDataServiceHelper.loadSingle(activityId, "hrcs_activity")).set("nodeid", nodeId)
				.set("billid", billId).set("entitynumber", entityNumber).set("startuser", startUserId).set("scheme", scheme)
				.set("approvers", approvers).set("wfprocdefid", processDefinitionId).set("wfcurtaskid", taskId)
				.set("wfprocinsid", processInstanceId).set("customparams", customParams);
		BusinessDataServiceHelper.save(ins);
		OperationResult result = new OperationResult();
		result.getSuccessPkIds().add(ins.get("id"));
		return result;
	}

	public Integer getFlowParam(Long actId) {
		return (int) BusinessDataServiceHelper.loadSingle(actId, "hrcs_activityins").getLong("activity.flowparam");
	}

	public DynamicObject getActivityInsById(String fields, Long actId) {
		return BusinessDataServiceHelper.loadSingle(actId, "hrcs_activityins");
	}
}
