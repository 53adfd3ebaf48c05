/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.CustomDataAttribute (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.INode;

public class CustomDataAttribute implements IAttribute {
    public CustomDataAttribute() { throw new UnsupportedOperationException("not implemented yet"); }
    public static String[] getValuesForCustomAttribute(INode node, String id, boolean inherited) { throw new UnsupportedOperationException("not implemented yet"); }
    public static boolean isValueSet(INode node, String id) { throw new UnsupportedOperationException("not implemented yet"); }
    public void removeCustomAttributeEntry(String id) { throw new UnsupportedOperationException("not implemented yet"); }
    public void addValueToCustomAttribute(String id, String value) { throw new UnsupportedOperationException("not implemented yet"); }
    /*
     * getName/getValues/getValueAsString/clone below are interface filler (class is instantiated).
     */
    public String getName() { throw new UnsupportedOperationException("not implemented yet"); }
    public String[] getValues(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public String getValueAsString(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public Object clone() { throw new UnsupportedOperationException("not implemented yet"); }
}
