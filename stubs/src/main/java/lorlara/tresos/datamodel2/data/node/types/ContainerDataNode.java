/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ContainerDataNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.IDataNode;

/*
 * Kind (class vs interface) not determinable; REQUIRED subtype of INode. IDataNode assumed.
 */
public abstract class ContainerDataNode implements IDataNode {
}
