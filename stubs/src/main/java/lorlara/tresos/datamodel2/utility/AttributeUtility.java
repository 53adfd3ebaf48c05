/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.AttributeUtility (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.lib2.util.OperationStatus;

public class AttributeUtility {
    /** @return whether the node may not be changed; in the stand-in only config classes make a node read-only, and they come later */
    public static boolean isReadOnly(INode node, ImplConfigClassAttribute.ConfigClass.TYPE type, int flags, OperationStatus status) {
        return false;
    }
    public static boolean isOptional(INode node) throws InvalidOperationException { throw new UnsupportedOperationException("not implemented yet"); }
}
