/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.ISchemaNode;

public abstract class ContainerSchemaNode implements ISchemaNode {
}
