/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.AttributeProperties (the
 * studio itself is not part of this repository): the properties of an attribute of a node, its type
 * coded as the API's Attr does (STRING 1, BOOLEAN 2, INT 3, FLOAT 4, or-ed with ARRAY 0x10). An
 * attribute that a node gets without a declared type takes the type that its values have.
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.IntegerValues;

public class AttributeProperties {
    public static final int STRING = 0x01;
    public static final int BOOLEAN = 0x02;
    public static final int INT = 0x03;
    public static final int FLOAT = 0x04;
    public static final int ARRAY = 0x10;

    private final int m_type;

    public AttributeProperties(int type) {
        m_type = type;
    }

    public int getType() {
        return m_type;
    }

    /**
     * @return the declared properties of the attribute, or else those of its values: the first
     *         of BOOLEAN, INT, FLOAT that all values have, else STRING; other than one value make an array
     */
    public static AttributeProperties of(IAttribute attribute, INode node) throws InvalidOperationException {
        if (attribute instanceof PassiveAttribute && ((PassiveAttribute) attribute).getProperties() != null) {
            return ((PassiveAttribute) attribute).getProperties();
        }
        String[] values = attribute.getValues(node);
        int type = (values.length > 0) ? BOOLEAN : STRING;
        while (type != STRING && !fitAll(type, values)) type = (type == FLOAT) ? STRING : type + 1;
        return new AttributeProperties(values.length == 1 ? type : type | ARRAY);
    }

    public static long toLong(String name, String value) throws InvalidOperationException {
        try {
            return IntegerValues.toInteger(value);
        } catch (NumberFormatException e) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("The value '" + value + "' of attribute " + name + " is no integer"), e);
        }
    }

    public static double toDouble(String name, String value) throws InvalidOperationException {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("The value '" + value + "' of attribute " + name + " is no number"), e);
        }
    }

    private static boolean fitAll(int type, String[] values) {
        for (String value : values) {
            if (type == BOOLEAN && !"true".equals(value) && !"false".equals(value)) return false;
            if (type == INT && !isLong(value)) return false;
            if (type == FLOAT && !isDouble(value)) return false;
        }
        return true;
    }

    private static boolean isLong(String value) {
        try {
            IntegerValues.toInteger(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
