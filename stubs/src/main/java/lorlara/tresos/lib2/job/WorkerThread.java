/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.WorkerThread (the studio itself is not
 * part of this repository): runs writer jobs; the calling thread is the writer thread, so a
 * synchronous writer job runs at once.
 */
package lorlara.tresos.lib2.job;

import lorlara.tresos.lib2.util.OperationStatus;

public class WorkerThread {
    public static void scheduleSyncWriter(IWorkerJob job, OperationStatus status) {
        status.addStatus(job.doRun());
    }
}
