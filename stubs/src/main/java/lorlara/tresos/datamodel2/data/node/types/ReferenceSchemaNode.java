/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode (the
 * studio itself is not part of this repository): the definition of a reference; REF_TYPE names the
 * path type of its values, DESTINATION the XPath (in the schema's tree) of the definition of the
 * nodes it may refer to.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;

public class ReferenceSchemaNode extends AbstractVariableSchemaNode {
    public ReferenceSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    @Override
    protected Class<? extends INode> getDataKind() {
        return ReferenceDataNode.class;
    }

    /** The attribute with the XPath of the definition of the nodes that references may refer to. */
    public static final String ATTR_DESTINATION = "DESTINATION";

    /** @return the nodes of the reference's model bound to the DESTINATION definition; null without one */
    public List<IDataNode> getReferencableNodes(IDataNode referenceNode) throws InvalidOperationException {
        String destination = getAttributeValueAsString(ATTR_DESTINATION);
        if (destination == null) return null;
        INode definition = getINodeByPath(destination, null);
        if (!(definition instanceof ISchemaNode)) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("The destination " + destination + " is no definition"));
        }
        List<IDataNode> result = new ArrayList<IDataNode>();
        for (IDataNode node : ((ISchemaNode) definition).getBoundDataNodes(0)) {
            if (node.getDataModel() == referenceNode.getDataModel()) result.add(node);
        }
        return result;
    }
}
