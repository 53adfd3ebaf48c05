/*
 * Builds one composite operation that changes several values at once and executes it as a whole.
 * One form works on a single list node: each given value either replaces an existing child's value
 * or becomes a newly appended child. The other form sets an array of nodes, using the last value
 * for any node beyond the end of the values array. Both forms validate every target before
 * anything executes, so a rejected call changes nothing.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;

/**
 * a multi node operation that sets the values of a list of variable nodes
 */
public class SetValuesOperation extends AbstractCompositeOperation {

    /**
     * This constructor binds the composite to the list node; the node-less constructor serves the
     * array form, whose targets need not share a node.
     */
    protected SetValuesOperation(ContextHelper helper, INode node) {
        super(helper, node, DataModel2NLS.OPERATION_LABEL_SET_VALUE());
    }

    protected SetValuesOperation(ContextHelper helper) {
        super(helper, DataModel2NLS.OPERATION_LABEL_SET_VALUE());
    }

    /**
     * sets the values of the children of a list node, appending new children where needed
     */
    public static boolean setValues(ContextHelper helper, INode node, String[] values) throws CtxtException {
        if (!checkContext(helper)) {
            return false;
        }
        if (!checkNode(helper, node)) {
            return false;
        }
        if (!(node instanceof ListDataNode)) {
            helper.error("Node at " + getPath(helper, node) + " must be a list");
            return false;
        }

        SetValuesOperation operation = new SetValuesOperation(helper, node);
        // Example: a list with 2 children and values {a,b,c} yields set operations for children 0
        // and 1 and one append of c. A list that is longer than values keeps its extra children
        // unchanged.
        for (int i = 0; i < values.length; i++) {
            AbstractOperation o;
            if (i < node.getChildNumber()) {
                INode child = node.getChildAt(i);
                // A non-value child aborts before execute is called, so no partial change is made.
                if (!(child instanceof IValueNode)) {
                    helper.error("Node at " + getPath(helper, child) + " is neither a variable, reference nor choice");
                    return false;
                }
                o = new SetValueOperation(helper, child, values[i]);
            } else {
                o = new AddInsertOperation(helper, (ListDataNode) node, -1, null, values[i]);
            }
            operation.addNodeOperation(o);
        }
        return operation.execute();
    }

    /**
     * sets the values of the given nodes; missing values are filled with the last given value
     */
    public static boolean setValues(ContextHelper helper, INode[] nodes, String[] values) throws CtxtException {
        if (!checkContext(helper)) {
            return false;
        }
        // The first pass validates all nodes before any operation is built. Here the
        // choice-container resolution affects only the loop's local variable.
        for (INode node : nodes) {
            if (!checkNode(helper, node)) {
                return false;
            }

            if ((node instanceof ContainerDataNode) && (node.getParent() instanceof ChoiceDataNode)) {
                node = node.getParent();
            }

            if (!(node instanceof IValueNode)) {
                helper.error("Node at " + getPath(helper, node) + " is neither a variable, reference nor choice");
                return false;
            }
        }

        SetValuesOperation operation = new SetValuesOperation(helper);
        for (int i = 0; i < nodes.length; i++) {
            // The second pass repeats the resolution and writes the choice parent back into the
            // caller's array, so the set operation targets the choice node.
            if ((nodes[i] instanceof ContainerDataNode) && (nodes[i].getParent() instanceof ChoiceDataNode)) {
                nodes[i] = nodes[i].getParent();
            }

            if (!(nodes[i] instanceof IValueNode)) {
                helper.error("Node at " + getPath(helper, nodes[i]) + " is neither a variable, reference nor choice");
                return false;
            }

            // Example: three nodes with values {a,b} are set to a, b and b. values must hold at
            // least one entry when nodes is non-empty, or the index becomes -1.
            String value = i < values.length ? values[i] : values[values.length - 1];
            operation.addNodeOperation(new SetValueOperation(helper, nodes[i], value));
        }
        return operation.execute();
    }

    @Override
    public final TransactionLog.TYPE getChangeType() {
        return TransactionLog.TYPE.CHANGE_VALUE;
    }

}
