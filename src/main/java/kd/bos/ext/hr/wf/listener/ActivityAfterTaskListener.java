/*
 * Task listener whose notify callback only logs; the HR activity notification runs after a task is
 * handled, using that task's execution.
 */
package kd.bos.ext.hr.wf.listener;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.workflow.api.AgentTask;
import kd.bos.workflow.engine.delegate.TaskListener;

public class ActivityAfterTaskListener extends AbstractActivityListener implements TaskListener {
    private static final long serialVersionUID = -4087478690012898620L;
    private static final Log LOGGER = LogFactory.getLog(ActivityAfterTaskListener.class);

    @Override
    public void notify(AgentTask agentTask) {
        LOGGER.info("notify");
    }

    @Override
    public void afterHandleTask(AgentTask task, String evtName, Map<String, Object> executeParam) {
        // Delegates to the shared notifyActivity, so the node's skip check, scheme validation and
        // flow handling run once the task has been handled.
        super.notifyActivity(task.getExecution());
    }

    @Override
    protected Log getLogger() {
        return LOGGER;
    }

}
