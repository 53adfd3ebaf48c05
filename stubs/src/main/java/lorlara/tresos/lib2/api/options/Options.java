/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.options.Options (the studio itself is not
 * part of this repository): the global switches of the API (throw exceptions, log errors) and its
 * logging stream.
 */
package lorlara.tresos.lib2.api.options;

import java.io.PrintStream;

public class Options {
    private static volatile boolean s_logErrors = false;
    private static volatile boolean s_throwExceptions = false;

    public static boolean getLogErrors() { return s_logErrors; }
    public static void setLogErrors(boolean logErrors) { s_logErrors = logErrors; }
    public static boolean getThrowExceptions() { return s_throwExceptions; }
    public static void setThrowExceptions(boolean throwExceptions) { s_throwExceptions = throwExceptions; }

    public static PrintStream getLoggingStream() {
        return System.out;
    }
}
