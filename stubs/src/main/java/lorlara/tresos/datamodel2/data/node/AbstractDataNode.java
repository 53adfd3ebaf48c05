/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the base of the data nodes (the configuration). A data node may be bound to the
 * schema node that defines it; it then also has the schema node's attributes as data attributes.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute.ConfigClass;
import lorlara.tresos.datamodel2.data.attribute.AttributeProperties;
import lorlara.tresos.datamodel2.data.attribute.ExpressionAttribute;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

public abstract class AbstractDataNode extends AbstractNode implements IDataNode {
    /** Sync flag: add the missing children that the schema requires. */
    public static final int SYNC_ADD_MISSING = 32;
    /** Sync flag: set the value even where it is read-only. */
    public static final int SYNC_FORCE = 1024;

    private ISchemaNode m_schemaNode;

    protected AbstractDataNode(String name, String nodeType) {
        super(name, nodeType);
    }

    public boolean isBound() { return m_schemaNode != null; }

    public ISchemaNode getBoundSchemaNode() { return m_schemaNode; }

    public ISchemaNode getSchemaNode() { return m_schemaNode; }

    /** Binds this node to the schema node; it takes the schema's node type if it has none. */
    public void bind(ISchemaNode schemaNode) {
        m_schemaNode = schemaNode;
        ((AbstractSchemaNode) schemaNode).addBoundDataNode(this);
        if (getNodeType() == null) setNodeType(schemaNode.getNodeType());
    }

    /**
     * Binds this node to the schema node and its subtree to the schema's children: list entries to
     * the list's entry definition, other children to the schema child of the same name. A node
     * that does not fit its schema node stays unbound, with a warning.
     */
    public void bindTree(ISchemaNode schema, OperationStatus status) {
        if (getClass() != ((AbstractSchemaNode) schema).getDataKind()) {
            status.addStatus(OperationStatus.getWarningStatus("The node " + this + " does not fit its definition " + schema));
            return;
        }
        bind(schema);
        for (INode child : getChilds()) {
            INode childSchema = (schema instanceof ListSchemaNode) ? schema.getChildAt(0) : findChild(schema, child.getName());
            if (childSchema instanceof ISchemaNode) {
                ((AbstractDataNode) child).bindTree((ISchemaNode) childSchema, status);
            } else {
                status.addStatus(OperationStatus.getWarningStatus("The node " + child + " has no definition"));
            }
        }
    }

    /** @return the child of the node with that name, or null */
    public static INode findChild(INode node, String name) {
        for (INode child : node.getChilds()) {
            if (name != null && name.equals(child.getName())) return child;
        }
        return null;
    }

    /** @return the own attribute, or else the data attribute of the bound schema node */
    @Override
    public IAttribute getAttribute(String name) {
        IAttribute attribute = super.getAttribute(name);
        return (attribute == null && m_schemaNode != null) ? m_schemaNode.getDataAttribute(name) : attribute;
    }

    @Override
    public AttributeProperties getAttributeProperties(String name) {
        AttributeProperties properties = super.getAttributeProperties(name);
        return (properties == null && m_schemaNode != null && m_schemaNode.getDataAttribute(name) != null)
                ? m_schemaNode.getAttributeProperties(name) : properties;
    }

    @Override
    public INode cloneNode(boolean deep, int flags, OperationStatus status) {
        AbstractDataNode copy = (AbstractDataNode) super.cloneNode(deep, flags, status);
        if (m_schemaNode != null) ((AbstractSchemaNode) m_schemaNode).addBoundDataNode(copy);
        return copy;
    }

    @Override
    public void insertChildAt(int index, INode child, int syncFlags, OperationStatus status) {
        super.insertChildAt(index, child, syncFlags, status);
        if ((syncFlags & SYNC_ADD_MISSING) != 0 && status.isOk() && child instanceof AbstractDataNode) {
            ((AbstractDataNode) child).addMissingChildren(true);
        }
    }

    /**
     * Adds data nodes for the children of the schema that this node lacks: a container gets one
     * for each schema child, a choice one for its selection. They exist if mandatory and if
     * existing is set (then implied mandatory children come to exist too), else they are only
     * implied. The same is done for every bound child.
     */
    public void addMissingChildren(boolean existing) {
        if (m_schemaNode == null) return;
        if (!(this instanceof ListDataNode)) {
            for (INode schemaChild : m_schemaNode.getChilds()) {
                if (this instanceof ChoiceDataNode && !schemaChild.getName().equals(getValueText())) continue;
                INode present = getBoundChild(schemaChild);
                boolean exists = existing && ((AbstractSchemaNode) schemaChild).isMandatory();
                if (present != null) {
                    if (exists) ((AbstractDataNode) present).setExisting(true);
                    continue;
                }
                try {
                    AbstractDataNode child = (AbstractDataNode) ((ISchemaNode) schemaChild).newDataNode(schemaChild.getName(), 0);
                    if (!exists) child.setExistingTree(false);
                    addChild(child, OperationStatus.getOkStatus());
                } catch (InvalidOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (INode child : getChilds()) {
            if (child instanceof AbstractDataNode) {
                AbstractDataNode dataChild = (AbstractDataNode) child;
                dataChild.addMissingChildren(existing && dataChild.isExisting());
            }
        }
    }

    private INode getBoundChild(INode schemaChild) {
        for (INode child : getChilds()) {
            if (child instanceof IDataNode && ((IDataNode) child).getBoundSchemaNode() == schemaChild) return child;
        }
        return null;
    }

    /** @return the value; null where the flags forbid reading values of the node's config class */
    @Override
    public String getValue(int flags) throws InvalidOperationException {
        ConfigClass configClass = ImplConfigClassAttribute.getConfigClass(this, ConfigClass.TYPE.VALUE);
        return ((ConfigClass.getNodeFlagForClass(configClass) & flags) != 0) ? null : super.getValue(flags);
    }

    /** Sets the attribute; enabling a node that was only implied makes it exist (a computed enable state does not). */
    @Override
    public void setAttribute(IAttribute attribute, OperationStatus status) {
        super.setAttribute(attribute, status);
        try {
            if (IAttributeConstants.ATTR_ENABLE.equals(attribute.getName()) && !(attribute instanceof ExpressionAttribute)
                    && getAttributeValueAsBoolean(IAttributeConstants.ATTR_ENABLE)) makeExisting();
        } catch (InvalidOperationException e) {
            status.addStatus(e.getStatus());
        }
    }

    /** @return whether the value may change: not while it is read-only, unless forced; the status says why */
    protected boolean isValueChangeable(int syncFlags, OperationStatus status) {
        if ((syncFlags & SYNC_FORCE) != 0 || !AttributeUtility.isReadOnly(this, ConfigClass.TYPE.VALUE, 0, status)) return true;
        status.addStatus(OperationStatus.getErrorStatus("The value of " + getName() + " is read-only in this config time"));
        return false;
    }

    /** Sets the value; a node that was only implied, and its implied ancestors, then exist. */
    @Override
    protected void setValueText(String value) {
        super.setValueText(value);
        makeExisting();
    }

    /** Makes this node, and its ancestors that were only implied, exist. */
    public void makeExisting() {
        for (INode node = this; node instanceof AbstractDataNode && !((AbstractDataNode) node).isExisting(); node = node.getParent()) {
            ((AbstractDataNode) node).setExisting(true);
        }
    }

    /**
     * Takes this node and its subtree out of the tree for good: they are no longer bound, but the
     * node still knows the parent it was taken from.
     */
    public void dispose(INode parent) {
        for (INode child : getChilds()) ((AbstractDataNode) child).dispose(this);
        m_schemaNode = null;
        setParent(this, (AbstractNode) parent);
    }

    /** Marks this node and its subtree as existing or only implied. */
    public void setExistingTree(boolean existing) {
        setExisting(existing);
        for (INode child : getChilds()) ((AbstractDataNode) child).setExistingTree(existing);
    }
}
