/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import java.util.List;

/*
 * Supertype AbstractVariableSchemaNode ASSUMED (Var.java:138 excludes it explicitly); required only: subtype of ISchemaNode.
 */
public abstract class ReferenceSchemaNode extends AbstractVariableSchemaNode {
    public List<IDataNode> getReferencableNodes(IDataNode referenceNode) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
