/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.IntegerSchemaNode (the studio
 * itself is not part of this repository): the definition of a variable of type INTEGER.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;

public class IntegerSchemaNode extends AbstractVariableSchemaNode {
    public IntegerSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
