/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ListSchemaNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.ISchemaNode;

public abstract class ListSchemaNode implements ISchemaNode {
}
