/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.attribute.IAttribute (the studio
 * itself is not part of this repository): a named attribute of a node, whose values are read for a
 * node.
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public interface IAttribute extends Cloneable {
    String getName();
    String[] getValues(INode node) throws InvalidOperationException;
    String getValueAsString(INode node) throws InvalidOperationException;
    Object clone();
}
