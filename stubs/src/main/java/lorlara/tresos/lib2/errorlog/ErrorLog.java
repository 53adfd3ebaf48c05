/*
 * Stand-in for the studio's class lorlara.tresos.lib2.errorlog.ErrorLog (the studio itself is not
 * part of this repository): the studio's error log, here written to the standard error stream.
 */
package lorlara.tresos.lib2.errorlog;

import lorlara.tresos.lib2.util.OperationStatus;

public class ErrorLog {
    public static final ErrorLog INSTANCE = new ErrorLog();

    public void log(Throwable t) {
        System.err.println("ERROR LOG: " + t);
    }

    public void log(OperationStatus status) {
        System.err.println("ERROR LOG: " + status.getDetailedMessage(false));
    }
}
