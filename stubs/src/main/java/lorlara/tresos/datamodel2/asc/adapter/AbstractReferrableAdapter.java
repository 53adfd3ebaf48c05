/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.adapter;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

public abstract class AbstractReferrableAdapter {
    public static void checkChild(INode parent, INode child, boolean b1, boolean b2, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public static void checkChildNewName(INode node, String newName, boolean b, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
