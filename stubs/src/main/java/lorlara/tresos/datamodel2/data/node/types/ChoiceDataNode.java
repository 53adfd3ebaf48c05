/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;

public abstract class ChoiceDataNode implements IDataNode {
    public INode getContainedNode() { throw new UnsupportedOperationException("not implemented yet"); }
}
