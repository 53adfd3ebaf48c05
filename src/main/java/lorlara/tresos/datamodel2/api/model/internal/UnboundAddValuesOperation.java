/*
 * Appends one unnamed node per value to a list node by calling addTyped for each value, stopping
 * at the first failure. Nodes appended before the failure stay in the list.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.api.internal.Assert;

/**
 * unbound operation that appends typed values to a list node
 */
public class UnboundAddValuesOperation extends AbstractUnboundOperation {

    /**
     * appends one new typed node per value to the given list node
     */
    public static boolean addValues(ContextHelper helper, INode parentNode, Class<? extends INode> kind, String type, String[] values)
            throws CtxtException {
        if (!checkContext(helper)) {
            return false;
        }
        if (!checkNode(helper, parentNode)) {
            return false;
        }
        Assert.assertNotNull("nodeKind", kind);

        if (!(parentNode instanceof ListDataNode)) {
            helper.error("Node at " + getPath(parentNode) + " must be a list");
            return false;
        }

        // An empty values array adds nothing and returns true. Example: values {a,b} add two new
        // entries in that order.
        for (String value : values) {
            DCtxt ctxt = UnboundAddInsertTypedOperation.addTyped(helper, parentNode, kind, type, null, value);
            if (ctxt == null) {
                return false;
            }
        }
        return true;
    }
}
