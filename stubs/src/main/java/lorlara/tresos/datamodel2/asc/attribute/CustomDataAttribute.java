/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.CustomDataAttribute (the
 * studio itself is not part of this repository): the attribute CUSTOM_DATA of a node, the values of
 * its custom attributes by id; its values are written "id=value".
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.INode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomDataAttribute implements IAttribute {
    private final Map<String, List<String>> m_values = new LinkedHashMap<String, List<String>>();

    public CustomDataAttribute() {
    }

    /** @return a custom data attribute with the "id=value" values */
    public static CustomDataAttribute fromValues(String[] values) {
        CustomDataAttribute attribute = new CustomDataAttribute();
        for (String value : values) {
            int equals = value.indexOf('=');
            if (equals > 0) attribute.addValueToCustomAttribute(value.substring(0, equals), value.substring(equals + 1));
        }
        return attribute;
    }

    /** @return the node's values for the id; if it has none and inherited is set, those of the nearest ancestor that has */
    public static String[] getValuesForCustomAttribute(INode node, String id, boolean inherited) {
        for (INode n = node; n != null; n = inherited ? n.getParent() : null) {
            IAttribute attribute = n.getAttribute(IAutosarConstants.ATTR_CUSTOM_DATA);
            if (attribute instanceof CustomDataAttribute && ((CustomDataAttribute) attribute).m_values.containsKey(id)) {
                return ((CustomDataAttribute) attribute).m_values.get(id).toArray(new String[0]);
            }
        }
        return new String[0];
    }

    /** @return whether the node itself has values for the id */
    public static boolean isValueSet(INode node, String id) {
        IAttribute attribute = node.getAttribute(IAutosarConstants.ATTR_CUSTOM_DATA);
        return attribute instanceof CustomDataAttribute && ((CustomDataAttribute) attribute).m_values.containsKey(id);
    }

    public void removeCustomAttributeEntry(String id) {
        m_values.remove(id);
    }

    public void addValueToCustomAttribute(String id, String value) {
        m_values.computeIfAbsent(id, key -> new ArrayList<String>()).add(value);
    }

    public String getName() {
        return IAutosarConstants.ATTR_CUSTOM_DATA;
    }

    public String[] getValues(INode node) throws InvalidOperationException {
        List<String> values = new ArrayList<String>();
        for (Map.Entry<String, List<String>> entry : m_values.entrySet()) {
            for (String value : entry.getValue()) values.add(entry.getKey() + "=" + value);
        }
        return values.toArray(new String[0]);
    }

    public String getValueAsString(INode node) throws InvalidOperationException {
        String[] values = getValues(node);
        return (values.length > 0) ? values[0] : null;
    }

    public Object clone() {
        CustomDataAttribute copy = new CustomDataAttribute();
        for (Map.Entry<String, List<String>> entry : m_values.entrySet()) copy.m_values.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        return copy;
    }
}
