/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry (the
 * studio itself is not part of this repository): the codes of each status class, with the bundle key
 * and the severity registered for each.
 */
package lorlara.tresos.lib2.util.eclipse;

import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OperationStatusRegistry {
    private static final Map<String, String> s_keys = new ConcurrentHashMap<String, String>();
    private static final Map<String, Integer> s_severities = new ConcurrentHashMap<String, Integer>();

    /** @return the code, under which statuses of the class are created */
    public static String register(Class<? extends OperationStatus> statusClass, String key, String code, int severity) {
        s_keys.put(statusClass.getName() + "#" + code, key);
        s_severities.put(statusClass.getName() + "#" + code, severity);
        return code;
    }

    public static int getSeverity(Class<? extends OperationStatus> statusClass, String code) {
        Integer severity = s_severities.get(statusClass.getName() + "#" + code);
        return (severity != null) ? severity : OperationStatus.ERROR;
    }

    /** @return the bundle key registered for the code, or the code itself */
    public static String getKey(Class<? extends OperationStatus> statusClass, String code) {
        String key = s_keys.get(statusClass.getName() + "#" + code);
        return (key != null) ? key : code;
    }
}
