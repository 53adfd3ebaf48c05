/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.log.Log (the studio itself is not part of
 * this repository): the console that scripts print to, here the standard output.
 */
package lorlara.tresos.lib2.api.log;

import java.io.OutputStream;

public class Log {
    public static OutputStream getConsoleOutputStream() {
        return System.out;
    }
}
