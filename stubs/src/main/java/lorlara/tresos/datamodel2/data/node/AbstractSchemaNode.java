/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the base of the schema nodes (the definitions). The attributes of a schema node are
 * also the data attributes of the data nodes bound to it. A schema node knows its bound data nodes
 * and makes new ones: a new data node comes with data nodes for the schema's children, those that
 * are not OPTIONAL existing, the others only implied.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSchemaNode extends AbstractNode implements ISchemaNode {
    private final List<IDataNode> m_boundDataNodes = new ArrayList<IDataNode>();

    protected AbstractSchemaNode(String name, String nodeType) {
        super(name, nodeType);
    }

    /** @return the data node class made for this schema node */
    protected abstract Class<? extends INode> getDataKind();

    /** @return the data nodes bound to this schema node that are in a model and pass the flags */
    public List<IDataNode> getBoundDataNodes(int flags) {
        List<IDataNode> result = new ArrayList<IDataNode>();
        for (IDataNode node : m_boundDataNodes) {
            try {
                if (node.getBoundSchemaNode() != this || node.getDataModel() == null) continue;
                if ((flags & FLAG_EXISTING) != 0 && !node.isExisting()) continue;
            } catch (InvalidOperationException e) {
                continue;
            }
            result.add(node);
        }
        return result;
    }

    void addBoundDataNode(IDataNode node) {
        if (!m_boundDataNodes.contains(node)) m_boundDataNodes.add(node);
    }

    /** @return a detached data node bound to this schema node, with the data nodes of the schema's children */
    public INode newDataNode(String name, int flags) throws InvalidOperationException {
        AbstractDataNode node = (AbstractDataNode) getFactory().createNode(name, getDataKind(), getNodeType());
        node.bind(this);
        node.addMissingChildren(true);
        return node;
    }

    public IAttribute getDataAttribute(String name) {
        return getAttribute(name);
    }

    /** @return whether data nodes of this schema node must exist (it is not OPTIONAL) */
    public boolean isMandatory() {
        try {
            return !getAttributeValueAsBoolean(IAttributeConstants.ATTR_OPTIONAL);
        } catch (InvalidOperationException e) {
            return true;
        }
    }
}
