/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode (the
 * studio itself is not part of this repository): a choice between alternative containers. Its value
 * is the selection, the name of the chosen container; an unbound choice holds its alternatives as
 * children.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.lib2.util.OperationStatus;

public class ChoiceDataNode extends AbstractDataNode implements IValueNode<String> {
    public ChoiceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    /** @return the child container named as the selection, or null */
    public INode getContainedNode() {
        String selection = getValueText();
        for (INode child : getChilds()) {
            if (selection != null && selection.equals(child.getName())) return child;
        }
        return null;
    }

    public void setValue(String value, OperationStatus status) {
        setValue(value, 0, status);
    }

    public void setValue(String value, int syncFlags, OperationStatus status) {
        setValueText(value);
    }
}
