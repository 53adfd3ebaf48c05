package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * unbound operation that moves a node to a new parent
 */
public class UnboundMoveOperation extends AbstractUnboundOperation {

    /**
     * moves the node into the new parent at the given index (-1 appends), optionally renaming it
     */
    public static boolean move(ContextHelper helper, INode node, INode newParent, int toIdx, String name) throws CtxtException {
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
        if (!checkNode(helper, oldParent)) {
            return false;
        }

        OperationStatus status = OperationStatus.getOkStatus();
        int fromIdx = oldParent.getChildIndex(node);
        String oldName = node.getName();

        // removed first; if any later step fails, the node gets its old name back and returns to
        // its old place before false is returned
        oldParent.removeChild(node, status);
        if (!checkStatus(helper, status)) {
            return false;
        }

        boolean moved = false;
        try {
            // renamed before checkChild so the check sees the final name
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

            // the index counts the new parent's children after the removal, which matters when
            // moving within the same parent
            if (toIdx == -1) {
                newParent.addChild(node, status);
            } else {
                if (!checkIdx(helper, newParent, toIdx)) {
                    return false;
                }
                newParent.insertChildAt(toIdx, node, status);
            }

            moved = status.isOk();
            return checkStatus(helper, status);
        } finally {
            if (!moved) {
                node.rename(oldName, OperationStatus.getOkStatus());
                oldParent.insertChildAt(fromIdx, node, OperationStatus.getOkStatus());
            }
        }
    }

}
