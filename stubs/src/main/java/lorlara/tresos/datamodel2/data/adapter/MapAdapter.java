/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.adapter.MapAdapter (the studio
 * itself is not part of this repository): the adapter of a map, a list of named entries
 * (INode.getAdapter returns one for lists of node type "MAP").
 */
package lorlara.tresos.datamodel2.data.adapter;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.INode;

public class MapAdapter {
    /** @return the child of the node with that name, or null */
    public static INode getChild(INode mapNode, String name) throws InvalidOperationException {
        return AbstractDataNode.findChild(mapNode, name);
    }
}
