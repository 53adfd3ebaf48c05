/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode (the
 * studio itself is not part of this repository): a variable whose value is a typed path to another
 * node.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public class ReferenceDataNode extends VariableDataNode {
    public ReferenceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public INode getNode(int flags) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
