/*
 * Stand-in for the studio's class lorlara.tresos.lib2.errorlog.ErrorLog (the studio itself is not
 * part of this repository): the studio's error log, here written to the standard error stream;
 * statuses that are absolutely OK are not logged.
 */
package lorlara.tresos.lib2.errorlog;

import lorlara.tresos.lib2.util.OperationStatus;

public class ErrorLog {
    public static final ErrorLog INSTANCE = new ErrorLog();

    public void log(Throwable t) {
        System.err.println("ERROR LOG: " + t);
    }

    /** Logs the status unless it is absolutely OK. */
    public void log(OperationStatus status) {
        if (status.isAbsolutelyOk()) return;
        System.err.println("ERROR LOG: " + status.getDetailedMessage(false));
    }
}
