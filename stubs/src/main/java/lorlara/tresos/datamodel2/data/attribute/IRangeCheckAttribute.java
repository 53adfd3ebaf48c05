/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.attribute.IRangeCheckAttribute
 * (the studio itself is not part of this repository): an attribute with the range that a node's
 * number must lie in.
 */
package lorlara.tresos.datamodel2.data.attribute;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public interface IRangeCheckAttribute extends IAttribute {
    double getMinValueAsDouble(INode node) throws InvalidOperationException;
    double getMaxValueAsDouble(INode node) throws InvalidOperationException;
}
