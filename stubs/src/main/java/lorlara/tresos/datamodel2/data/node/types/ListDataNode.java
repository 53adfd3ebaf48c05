/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ListDataNode (the studio
 * itself is not part of this repository): a list of entries; a list of node type "MAP" is a map of named entries.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;

public class ListDataNode extends AbstractDataNode {
    public ListDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
