/*
 * Creates a node of the requested kind and type from the parent's factory, gives it its value,
 * checks it against the parent, and then appends it or inserts it at an index, working directly on
 * the nodes. Every reported problem returns null, and success returns a new context for the
 * created node.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.IDataModelFactory;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * unbound operation that adds or inserts a typed node
 */
public class UnboundAddInsertTypedOperation extends AbstractUnboundOperation {

    /**
     * appends a new typed node to the given parent
     */
    public static DCtxt addTyped(ContextHelper helper, INode parentNode, Class<? extends INode> kind, String type, String name, String value)
            throws CtxtException {
        // An index of -1 selects the append branch of insertTyped.
        return insertTyped(helper, parentNode, -1, kind, type, name, value);
    }

    /**
     * inserts a new typed node into the given parent at the given index (-1 appends)
     */
    public static DCtxt insertTyped(ContextHelper helper, INode parentNode, int idx, Class<? extends INode> kind, String type, String name, String value)
            throws CtxtException {
        if (!checkContext(helper)) {
            return null;
        }
        if (!checkNode(helper, parentNode)) {
            return null;
        }
        Assert.assertNotNull("nodeKind", kind);

        IDataModelFactory factory = parentNode.getFactory();
        // A missing factory throws, instead of being reported through the helper and returning
        // null.
        if (factory == null) {
            throw new IllegalStateException("node at " + getPath(parentNode) + " has no factory");
        }

        INode node;

        try {
            Class<? extends INode> nodeClass = factory.getNodeClass(kind, type);

            // Containers and choices need a name. A variable placed in a list has any given name
            // dropped, so list entries are unnamed.
            if (name == null) {
                if (ContainerDataNode.class.isAssignableFrom(nodeClass) || ChoiceDataNode.class.isAssignableFrom(nodeClass)) {
                    helper.error("A name must be given to the node");
                    return null;
                }
            } else {
                if ((parentNode instanceof ListDataNode) && VariableDataNode.class.isAssignableFrom(nodeClass)) {
                    name = null;
                }
            }

            node = factory.createNode(name, kind, type);
        } catch (InvalidOperationException e) {
            helper.error(e);
            return null;
        }

        if (!(node instanceof IDataNode)) {
            helper.error("Created node is not a data node");
            return null;
        }

        OperationStatus status = OperationStatus.getOkStatus();
        // The value is set before the node is attached; for nodes that do not hold values, the
        // value argument is ignored.
        if (node instanceof IValueNode<?>) {
            ((IValueNode<?>) node).setValue(value, status);
            if (!checkStatus(helper, status)) {
                return null;
            }
        }

        // The node is checked against the parent before it is attached, so a rejected node never
        // enters the tree.
        AbstractReferrableAdapter.checkChild(parentNode, node, true, true, status);
        if (!checkStatus(helper, status)) {
            return null;
        }

        if (idx == -1) {
            parentNode.addChild(node, status);
        } else {
            // Only explicit indices are validated; -1 skips checkIdx.
            if (!checkIdx(helper, parentNode, idx)) {
                return null;
            }
            parentNode.insertChildAt(idx, node, status);
        }

        // Returns null on any reported problem; otherwise a new context that wraps the created
        // node.
        return checkStatus(helper, status) ? helper.getDCtxt().newCtxt(node) : null;
    }

}
