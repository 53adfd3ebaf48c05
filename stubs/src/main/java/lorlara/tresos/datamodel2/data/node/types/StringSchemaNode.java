/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.StringSchemaNode (the studio
 * itself is not part of this repository): the definition of a variable of type STRING (an enumeration when it has a RANGE).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode;

public class StringSchemaNode extends AbstractVariableSchemaNode {
    public StringSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
