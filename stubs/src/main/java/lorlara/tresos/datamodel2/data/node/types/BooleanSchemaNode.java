/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.BooleanSchemaNode (the studio
 * itself is not part of this repository): the definition of a variable of type BOOLEAN.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;

public class BooleanSchemaNode extends AbstractVariableSchemaNode {
    public BooleanSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
