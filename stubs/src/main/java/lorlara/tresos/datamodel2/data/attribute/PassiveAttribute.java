/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.PassiveAttribute (the
 * studio itself is not part of this repository): an attribute that stores its values, and may
 * declare its properties.
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public class PassiveAttribute implements IAttribute {
    private final String m_name;
    private final String[] m_values;
    private final AttributeProperties m_properties;

    public PassiveAttribute(String name, String[] values) {
        this(name, values, null);
    }

    /** @param properties the declared properties, or null */
    public PassiveAttribute(String name, String[] values, AttributeProperties properties) {
        m_name = name;
        m_values = (values != null) ? values.clone() : new String[0];
        m_properties = properties;
    }

    public AttributeProperties getProperties() {
        return m_properties;
    }

    public String getName() {
        return m_name;
    }

    public String[] getValues(INode node) throws InvalidOperationException {
        return m_values.clone();
    }

    public String getValueAsString(INode node) throws InvalidOperationException {
        return (m_values.length > 0) ? m_values[0] : null;
    }

    public Object clone() {
        return new PassiveAttribute(m_name, m_values, m_properties);
    }
}
