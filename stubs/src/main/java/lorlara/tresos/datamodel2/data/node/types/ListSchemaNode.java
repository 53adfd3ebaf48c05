/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ListSchemaNode (the studio
 * itself is not part of this repository): the definition of a list; its first child defines the entries, node type "MAP" makes it a map.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractSchemaNode;
import lorlara.tresos.datamodel2.data.node.INode;

public class ListSchemaNode extends AbstractSchemaNode {
    public ListSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    protected Class<? extends INode> getDataKind() {
        return ListDataNode.class;
    }
}
