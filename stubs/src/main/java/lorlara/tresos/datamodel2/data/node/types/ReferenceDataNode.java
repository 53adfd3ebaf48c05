/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

/*
 * Supertype VariableDataNode ASSUMED (instanceof order in ContextHelper.getTypeString / DCtxt.getKind); required only: subtype of IDataNode.
 */
public abstract class ReferenceDataNode extends VariableDataNode {
    public INode getNode(int flags) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
