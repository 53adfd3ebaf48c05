/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.internal.Debug (the studio itself is not
 * part of this repository): debug messages of the API, written to the logging stream of Options.
 */
package lorlara.tresos.lib2.api.internal;

import lorlara.tresos.lib2.api.options.Options;

public class Debug {
    public static void error(String message) {
        Options.getLoggingStream().println("ERROR: " + message);
    }

    public static void warning(String message) {
        Options.getLoggingStream().println("WARNING: " + message);
    }
}
