/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter
 * (the studio itself is not part of this repository): the name checks of nodes under a parent. A
 * name starts with a letter or an underscore and goes on with letters, digits and underscores; it
 * is unique among its siblings. Only entries of a plain list may go without a name.
 */
package lorlara.tresos.datamodel2.asc.adapter;

import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.regex.Pattern;

public abstract class AbstractReferrableAdapter {
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /** Checks that the child may be added under the parent with its name. */
    public static void checkChild(INode parent, INode child, boolean b1, boolean b2, OperationStatus status) {
        checkName(parent, child, child.getName(), status);
    }

    /** Checks that the node may take the new name under its parent. */
    public static void checkChildNewName(INode node, String newName, boolean b, OperationStatus status) {
        checkName(node.getParent(), node, newName, status);
    }

    private static void checkName(INode parent, INode node, String name, OperationStatus status) {
        if (name == null) {
            if (!(parent instanceof ListDataNode) || parent.getAdapter(MapAdapter.class) != null) {
                status.addStatus(OperationStatus.getErrorStatus("A node needs a name here"));
            }
            return;
        }
        if (!NAME.matcher(name).matches()) {
            status.addStatus(OperationStatus.getErrorStatus("'" + name + "' is no valid name"));
            return;
        }
        if (parent == null) return;
        for (INode sibling : parent.getChilds()) {
            if (sibling != node && name.equals(sibling.getName())) {
                status.addStatus(OperationStatus.getErrorStatus("The name " + name + " is already taken"));
                return;
            }
        }
    }
}
