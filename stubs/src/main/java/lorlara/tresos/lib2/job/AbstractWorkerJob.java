/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.AbstractWorkerJob (the studio itself is
 * not part of this repository): a named job for the worker thread.
 */
package lorlara.tresos.lib2.job;

import lorlara.tresos.lib2.util.OperationStatus;

public abstract class AbstractWorkerJob implements IWorkerJob {
    private final String m_name;

    /** @param flag unused by the stand-in */
    public AbstractWorkerJob(String name, boolean flag) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public abstract OperationStatus doRun();
}
