/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.FloatSchemaNode (the studio
 * itself is not part of this repository): the definition of a variable of type FLOAT.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;

public class FloatSchemaNode extends AbstractVariableSchemaNode {
    public FloatSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
