/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode (the
 * studio itself is not part of this repository): the base of the definitions of variables.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;

public abstract class AbstractVariableSchemaNode extends AbstractSchemaNode {
    protected AbstractVariableSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    protected Class<? extends INode> getDataKind() {
        return VariableDataNode.class;
    }
}
