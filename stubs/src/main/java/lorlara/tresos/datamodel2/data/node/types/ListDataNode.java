/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ListDataNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.IDataNode;

public abstract class ListDataNode implements IDataNode {
}
