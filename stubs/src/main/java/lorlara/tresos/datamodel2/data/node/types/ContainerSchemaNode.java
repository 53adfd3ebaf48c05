/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode (the studio
 * itself is not part of this repository): the definition of a container; its children define the container's children.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractSchemaNode;
import lorlara.tresos.datamodel2.data.node.INode;

public class ContainerSchemaNode extends AbstractSchemaNode {
    public ContainerSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    protected Class<? extends INode> getDataKind() {
        return ContainerDataNode.class;
    }
}
