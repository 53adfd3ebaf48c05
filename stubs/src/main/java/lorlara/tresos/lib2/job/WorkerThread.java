/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.WorkerThread (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.job;

import lorlara.tresos.lib2.util.OperationStatus;

public class WorkerThread {
    public static void scheduleSyncWriter(IWorkerJob job, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
