/*
 * Places a copy of a node under another parent. It clones the node, optionally renames the clone,
 * checks it against the new parent, and then appends or inserts it, leaving the original where it
 * was. Each step reports problems through the helper and returns false.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * unbound operation that copies a node to a new parent
 */
public class UnboundCopyOperation extends AbstractUnboundOperation {

    /**
     * copies the node into the new parent at the given index (-1 appends), optionally renaming it
     */
    public static boolean copy(ContextHelper helper, INode node, INode newParent, int toIdx, String name) throws CtxtException {
        if (!checkContext(helper)) {
            return false;
        }
        if (!checkNode(helper, node)) {
            return false;
        }
        if (!checkNode(helper, newParent)) {
            return false;
        }
        INode oldParent = node.getParent();
        // The source's parent must also pass checkNode before anything is cloned.
        if (!checkNode(helper, oldParent)) {
            return false;
        }

        OperationStatus status = OperationStatus.getOkStatus();

        node = node.cloneNode(true, 65536, status);
        if (!checkStatus(helper, status)) {
            return false;
        }

        // Renaming happens before checkChild, so the check sees the clone's final name.
        if (name != null) {
            node.rename(name, status);
            if (!checkStatus(helper, status)) {
                return false;
            }
        }

        AbstractReferrableAdapter.checkChild(newParent, node, true, true, status);
        if (!checkStatus(helper, status)) {
            return false;
        }

        // An index of -1 appends; any other index is checked by checkIdx before insertion.
        if (toIdx == -1) {
            newParent.addChild(node, status);
        } else {
            if (!checkIdx(helper, newParent, toIdx)) {
                return false;
            }
            newParent.insertChildAt(toIdx, node, status);
        }

        return checkStatus(helper, status);
    }

}
