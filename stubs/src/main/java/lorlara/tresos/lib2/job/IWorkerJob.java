/*
 * Stand-in for the studio's interface lorlara.tresos.lib2.job.IWorkerJob (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.job;

public interface IWorkerJob {
}
