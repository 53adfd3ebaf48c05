/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.ThreadUtils (the studio itself is not part
 * of this repository): the stand-in has no separate writer thread and no UI; the thread that
 * calls is the writer thread.
 */
package lorlara.tresos.lib2.job;

public class ThreadUtils {
    public static boolean isCurrentThreadWriterThread() {
        return true;
    }

    public static boolean isUIRunFromWriter() {
        return false;
    }
}
