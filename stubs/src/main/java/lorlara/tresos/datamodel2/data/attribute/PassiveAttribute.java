/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.attribute.PassiveAttribute (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public class PassiveAttribute implements IAttribute {
    public PassiveAttribute(String name, String[] values) { throw new UnsupportedOperationException("not implemented yet"); }
    /*
     * getName/getValues/getValueAsString/clone below are interface filler (class is instantiated), not used via PassiveAttribute directly.
     */
    public String getName() { throw new UnsupportedOperationException("not implemented yet"); }
    public String[] getValues(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public String getValueAsString(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
    public Object clone() { throw new UnsupportedOperationException("not implemented yet"); }
}
