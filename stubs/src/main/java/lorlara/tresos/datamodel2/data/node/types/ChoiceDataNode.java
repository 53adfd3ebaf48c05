/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode (the
 * studio itself is not part of this repository): a choice between alternative containers. Its value
 * is the selection, the name of the chosen container. An unbound choice holds its alternatives as
 * children. A bound one holds only the container of its selection: a new selection puts the
 * alternative's container in place and disposes of the old one, which it keeps in case that
 * alternative is chosen again. No selection is made while it is read-only.
 */
package lorlara.tresos.datamodel2.data.node.types;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.HashMap;
import java.util.Map;

public class ChoiceDataNode extends AbstractDataNode implements IValueNode<String> {
    private Map<String, INode> m_formerContainers = new HashMap<String, INode>();

    public ChoiceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    /** @return the child container named as the selection, or null */
    public INode getContainedNode() {
        return findChild(this, getValueText());
    }

    @Override
    public INode cloneNode(boolean deep, int flags, OperationStatus status) {
        ChoiceDataNode copy = (ChoiceDataNode) super.cloneNode(deep, flags, status);
        copy.m_formerContainers = new HashMap<String, INode>();
        return copy;
    }

    public void setValue(String value, OperationStatus status) {
        setValue(value, 0, status);
    }

    public void setValue(String value, int syncFlags, OperationStatus status) {
        if (!isValueChangeable(syncFlags, status)) return;
        ISchemaNode schema = getBoundSchemaNode();
        INode alternative = (schema != null && value != null) ? findChild(schema, value) : null;
        if (schema != null && value != null && !(alternative instanceof ISchemaNode)) {
            status.addStatus(OperationStatus.getErrorStatus(value + " is no alternative of the choice " + getName()));
            return;
        }
        if (schema != null) {
            for (INode old : getChilds()) {
                removeChild(old, status);
                ((AbstractDataNode) old).dispose(this);
                m_formerContainers.put(old.getName(), old);
            }
        }
        setValueText(value);
        if (alternative == null) return;
        AbstractDataNode container = (AbstractDataNode) m_formerContainers.remove(value);
        try {
            if (container == null) container = (AbstractDataNode) ((ISchemaNode) alternative).newDataNode(value, 0);
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
            return;
        }
        setParent(container, null);
        container.bindTree((ISchemaNode) alternative, status);
        addChild(container, status);
    }
}
