/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.internal.Assert (the studio itself is not
 * part of this repository): argument and state checks that throw an unchecked exception.
 */
package lorlara.tresos.lib2.api.internal;

public class Assert {
    public static void assertTrue(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void assertFalse(String message, boolean condition) {
        assertTrue(message, !condition);
    }

    public static void assertState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    public static void assertNotNull(String name, Object value) {
        assertTrue(name + " must not be null", value != null);
    }

    public static void assertNotEmpty(String name, String value) {
        assertTrue(name + " must not be empty", value != null && !value.isEmpty());
    }

    public static void assertNotEmpty(String name, String[] value) {
        assertTrue(name + " must not be empty", value != null && value.length > 0);
    }
}
