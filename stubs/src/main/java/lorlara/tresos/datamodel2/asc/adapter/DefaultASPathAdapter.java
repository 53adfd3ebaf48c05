/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.adapter.DefaultASPathAdapter (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.adapter;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;

public class DefaultASPathAdapter {
    public static String getShortName(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
