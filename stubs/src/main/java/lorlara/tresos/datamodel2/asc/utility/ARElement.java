/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.utility.ARElement (the studio itself
 * is not part of this repository): AR elements are the nodes of node type "AR-ELEMENT".
 */
package lorlara.tresos.datamodel2.asc.utility;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;

public class ARElement {
    public static final String TYPE = "AR-ELEMENT";

    /** @return the node or its nearest ancestor that is an AR element, or null */
    public static INode get(INode node) {
        for (INode n = node; n != null; n = n.getParent()) {
            if (TYPE.equals(n.getNodeType())) return n;
        }
        return null;
    }

    /** @return all AR elements of the model, in document order */
    public static List<INode> getAll(DataModel model, OperationStatus status) {
        List<INode> result = new ArrayList<INode>();
        if (model == null) {
            status.addStatus(OperationStatus.getErrorStatus("There is no model"));
            return result;
        }
        collect(model.getRootNode(), result);
        return result;
    }

    private static void collect(INode node, List<INode> result) {
        if (TYPE.equals(node.getNodeType())) result.add(node);
        for (INode child : node.getChilds()) collect(child, result);
    }
}
