/*
 * Stand-in for the studio's interface lorlara.tresos.lib2.job.IWorkerJob (the studio itself is not
 * part of this repository): a job that the worker thread runs.
 */
package lorlara.tresos.lib2.job;

import lorlara.tresos.lib2.util.OperationStatus;

public interface IWorkerJob {
    OperationStatus doRun();
}
