/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ContainerDataNode (the studio
 * itself is not part of this repository): a named container of other nodes.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;

public class ContainerDataNode extends AbstractDataNode {
    public ContainerDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
