/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.converters.BooleanValues (the studio
 * itself is not part of this repository): booleans to and from their stored text.
 */
package lorlara.tresos.lib2.util.converters;

public class BooleanValues {
    public static final String VALUE_ATTRIBUTE_VALUE_TRUE = "true";
    public static final String VALUE_ATTRIBUTE_VALUE_FALSE = "false";

    public static boolean toBoolean(String value, boolean def) {
        return toBoolean(value, def, false);
    }

    /** @param numeric if set, "1" and "0" are read as true and false too */
    public static boolean toBoolean(String value, boolean def, boolean numeric) {
        if (value == null) return def;
        String v = value.trim();
        if (VALUE_ATTRIBUTE_VALUE_TRUE.equalsIgnoreCase(v) || (numeric && "1".equals(v))) return true;
        if (VALUE_ATTRIBUTE_VALUE_FALSE.equalsIgnoreCase(v) || (numeric && "0".equals(v))) return false;
        return def;
    }

    /** @param numeric if set, the text is "1" or "0" instead of "true" or "false" */
    public static String fromBoolean(boolean value, boolean numeric) {
        if (numeric) return value ? "1" : "0";
        return value ? VALUE_ATTRIBUTE_VALUE_TRUE : VALUE_ATTRIBUTE_VALUE_FALSE;
    }

    public static String[] fromBoolean(boolean[] values, boolean numeric) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) result[i] = fromBoolean(values[i], numeric);
        return result;
    }
}
