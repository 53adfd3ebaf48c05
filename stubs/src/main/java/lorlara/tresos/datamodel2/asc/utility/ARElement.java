/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.utility.ARElement (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.utility;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.OperationStatus;
import java.util.List;

public class ARElement {
    public static INode get(INode node) { throw new UnsupportedOperationException("not implemented yet"); }
    public static List<INode> getAll(DataModel model, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
