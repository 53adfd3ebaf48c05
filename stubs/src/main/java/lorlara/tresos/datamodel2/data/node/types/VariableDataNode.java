/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.VariableDataNode (the
 * studio itself is not part of this repository): a node that holds a value as text.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.lib2.util.OperationStatus;

public class VariableDataNode extends AbstractDataNode implements IValueNode<String> {
    public VariableDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public void setValue(String value, OperationStatus status) {
        setValue(value, 0, status);
    }

    public void setValue(String value, int syncFlags, OperationStatus status) {
        setValueText(value);
    }
}
