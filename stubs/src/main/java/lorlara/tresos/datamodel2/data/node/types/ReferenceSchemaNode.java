/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode (the
 * studio itself is not part of this repository): the definition of a reference; REF_TYPE names the
 * path type of its values.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import java.util.List;

public class ReferenceSchemaNode extends AbstractVariableSchemaNode {
    public ReferenceSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    @Override
    protected Class<? extends INode> getDataKind() {
        return ReferenceDataNode.class;
    }

    public List<IDataNode> getReferencableNodes(IDataNode referenceNode) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
