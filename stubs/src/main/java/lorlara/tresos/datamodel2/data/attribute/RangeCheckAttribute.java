/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the range check of a number, the attribute INVALID with a minimum and a maximum
 * (either may be missing). Its value for a node is a message when the node's value is out of range,
 * else it has none.
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.InvalidOperationException;

public class RangeCheckAttribute implements IRangeCheckAttribute {
    private final String m_name;
    private final String m_min;
    private final String m_max;

    public RangeCheckAttribute(String name, String min, String max) {
        m_name = name;
        m_min = min;
        m_max = max;
    }

    public String getName() {
        return m_name;
    }

    public String getMin() {
        return m_min;
    }

    public String getMax() {
        return m_max;
    }

    /** @return the minimum, or -Double.MAX_VALUE if there is none */
    public double getMinValueAsDouble(INode node) throws InvalidOperationException {
        return (m_min != null) ? AttributeProperties.toDouble(m_name, m_min) : -Double.MAX_VALUE;
    }

    /** @return the maximum, or Double.MAX_VALUE if there is none */
    public double getMaxValueAsDouble(INode node) throws InvalidOperationException {
        return (m_max != null) ? AttributeProperties.toDouble(m_name, m_max) : Double.MAX_VALUE;
    }

    public String[] getValues(INode node) throws InvalidOperationException {
        String value = (node != null) ? node.getValue() : null;
        if (value == null || value.isEmpty()) return new String[0];
        double number = AttributeProperties.toDouble(m_name, value);
        if (number >= getMinValueAsDouble(node) && number <= getMaxValueAsDouble(node)) return new String[0];
        return new String[] {"The value " + value + " is out of the range [" + m_min + ", " + m_max + "]"};
    }

    public String getValueAsString(INode node) throws InvalidOperationException {
        String[] values = getValues(node);
        return (values.length > 0) ? values[0] : null;
    }

    public Object clone() {
        return new RangeCheckAttribute(m_name, m_min, m_max);
    }
}
