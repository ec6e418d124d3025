/*
 * Execution listener that runs the shared HR activity notification each time the workflow calls
 * notify for an execution, logging through this class's own logger.
 */
package kd.bos.ext.hr.wf.listener;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.workflow.api.AgentExecution;
import kd.bos.workflow.api.ExecutionListener;

public class ActivityEnterNodeListener extends AbstractActivityListener implements ExecutionListener {
    private static final long serialVersionUID = -8956460042475785119L;
    private static final Log LOGGER = LogFactory.getLog(ActivityEnterNodeListener.class);

    @Override
    public void notify(AgentExecution execution) {
        super.notifyActivity(execution);
    }

    @Override
    protected Log getLogger() {
        return LOGGER;
    }

}
