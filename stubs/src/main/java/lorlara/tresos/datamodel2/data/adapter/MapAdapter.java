/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.adapter.MapAdapter (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.adapter;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public class MapAdapter {
    public static INode getChild(INode mapNode, String name) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
