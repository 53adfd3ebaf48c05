/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.AbstractWorkerJob (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.job;

import lorlara.tresos.lib2.util.OperationStatus;

/*
 * CONSTRAINT: TransactionOperation.java:91 subclasses this anonymously and calls the OUTER setExecutor(..) and m_runningSync unqualified;
 * this class must not declare a method named setExecutor or a field named m_runningSync.
 */
public abstract class AbstractWorkerJob implements IWorkerJob {
    public AbstractWorkerJob(String name, boolean flag) { throw new UnsupportedOperationException("not implemented yet"); }
    public abstract OperationStatus doRun();
}
