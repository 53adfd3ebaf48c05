/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.attribute.IAttribute (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public interface IAttribute {
    String getName();
    String[] getValues(INode node) throws InvalidOperationException;
    String getValueAsString(INode node) throws InvalidOperationException;
    /*
     * REQUIRED public clone(): called on an IAttribute reference (Any.java:2036), result cast to CustomDataAttribute.
     */
    Object clone();
}
