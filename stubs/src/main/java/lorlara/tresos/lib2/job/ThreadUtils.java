/*
 * Stand-in for the studio's class lorlara.tresos.lib2.job.ThreadUtils (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.job;

public class ThreadUtils {
    public static boolean isCurrentThreadWriterThread() { throw new UnsupportedOperationException("not implemented yet"); }
    public static boolean isUIRunFromWriter() { throw new UnsupportedOperationException("not implemented yet"); }
}
