/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode (the studio
 * itself is not part of this repository): the definition of a choice; its children are the alternative containers.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractSchemaNode;
import lorlara.tresos.datamodel2.data.node.INode;

public class ChoiceSchemaNode extends AbstractSchemaNode {
    public ChoiceSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    protected Class<? extends INode> getDataKind() {
        return ChoiceDataNode.class;
    }
}
