/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the common base of every node class of the stand-in. A node has a name, a node type,
 * an optional string value, its children in order, its attributes with their properties, and the
 * factory that made it. Every change bumps the revision of the model that holds the node.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.IDataModelFactory;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.attribute.AttributeProperties;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.PassiveAttribute;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractNode implements INode, Cloneable {
    /** Node flag: only nodes that exist. */
    public static final int FLAG_EXISTING = 0x0001;

    private String m_name;
    private String m_nodeType;
    private String m_value;
    private boolean m_existing = true;
    private AbstractNode m_parent;
    private IDataModelFactory m_factory;
    private List<INode> m_children = new ArrayList<INode>();
    private Map<String, IAttribute> m_attributes = new LinkedHashMap<String, IAttribute>();
    private Map<String, AttributeProperties> m_properties = new LinkedHashMap<String, AttributeProperties>();

    protected AbstractNode(String name, String nodeType) {
        m_name = name;
        m_nodeType = nodeType;
    }

    // --- tree navigation ---

    public INode getParent() { return m_parent; }

    public INode getChildAt(int index) {
        return (index >= 0 && index < m_children.size()) ? m_children.get(index) : null;
    }

    public int getChildIndex(INode child) { return m_children.indexOf(child); }

    public int getChildIndex(INode child, int flags) throws InvalidOperationException {
        return getChilds(flags).indexOf(child);
    }

    public int getChildNumber() { return m_children.size(); }

    public int getChildNumber(int flags) throws InvalidOperationException { return getChilds(flags).size(); }

    public List<INode> getChilds() { return new ArrayList<INode>(m_children); }

    /** @return the children that the node flags let through */
    public List<INode> getChilds(int flags) throws InvalidOperationException {
        List<INode> result = new ArrayList<INode>();
        for (INode child : m_children) {
            if ((flags & FLAG_EXISTING) != 0 && !child.isExisting()) continue;
            result.add(child);
        }
        return result;
    }

    public String getName() { return m_name; }

    public String getNodeType() { return m_nodeType; }

    protected void setNodeType(String nodeType) { m_nodeType = nodeType; }

    public String getValue() throws InvalidOperationException { return m_value; }

    public String getValue(int flags) throws InvalidOperationException { return m_value; }

    public boolean isExisting() { return m_existing; }

    public void setExisting(boolean existing) {
        m_existing = existing;
        changed();
    }

    public DataModel getDataModel() {
        INode top = this;
        while (top.getParent() != null) top = top.getParent();
        return (top instanceof RootNode) ? ((RootNode) top).getOwnDataModel() : null;
    }

    public IDataModelFactory getFactory() { return m_factory; }

    public void setFactory(IDataModelFactory factory) { m_factory = factory; }

    public <T> T getAdapter(Class<T> adapter) {
        if (adapter == MapAdapter.class && "MAP".equals(m_nodeType)) return adapter.cast(new MapAdapter());
        return null;
    }

    public String getPathOfNode(String pathType) throws InvalidOperationException {
        return getPathPointer(pathType, 0).getPath();
    }

    /** @return the first node that the typed path leads to from this node, or null */
    public INode getINodeByPath(String path, Object unknownSecondArg) throws InvalidOperationException {
        PathPointer[] pointers = getNodesByPath(path, 0, null);
        return (pointers.length > 0) ? pointers[0].getNodeAsINode() : null;
    }

    /** @return the pointers to all nodes that the typed path leads to from this node */
    public PathPointer[] getNodesByPath(String path, int flags, Object unknownThirdArg) throws InvalidOperationException {
        String type = PathPointer.getType(path);
        return getPathPointer((type != null) ? type : "XPath", flags).getPointers(PathPointer.getWithoutType(path)).toArray(new PathPointer[0]);
    }

    private PathPointer getPathPointer(String type, int flags) throws InvalidOperationException {
        INode root = this;
        while (root.getParent() != null) root = root.getParent();
        return getFactory().createPathPointer(type, root, this, flags, null);
    }

    // --- modification ---

    protected String getValueText() {
        return m_value;
    }

    /** Sets the value; subclasses that hold a value make this public through IValueNode. */
    protected void setValueText(String value) {
        m_value = value;
        changed();
    }

    public void addChild(INode child, OperationStatus status) {
        insertChildAt(m_children.size(), child, 0, status);
    }

    public void addChild(INode child, int syncFlags, OperationStatus status) {
        insertChildAt(m_children.size(), child, syncFlags, status);
    }

    public void insertChildAt(int index, INode child, OperationStatus status) {
        insertChildAt(index, child, 0, status);
    }

    public void insertChildAt(int index, INode child, int syncFlags, OperationStatus status) {
        if (index < 0 || index > m_children.size()) {
            status.addStatus(NodeOperationStatus.INDEX_OUT_OF_BOUNDS(index, m_children.size()));
            return;
        }
        if (child.getParent() != null) {
            status.addStatus(OperationStatus.getErrorStatus("The node " + child.getName() + " already has a parent"));
            return;
        }
        ((AbstractNode) child).m_parent = this;
        m_children.add(index, child);
        changed();
    }

    public void removeChild(INode child, OperationStatus status) {
        removeChild(child, 0, status);
    }

    public void removeChild(INode child, int syncFlags, OperationStatus status) {
        if (!m_children.remove(child)) {
            status.addStatus(NodeOperationStatus.UNKNOWN_CHILD(child, this));
            return;
        }
        ((AbstractNode) child).m_parent = null;
        changed();
    }

    public void rename(String newName, OperationStatus status) {
        m_name = newName;
        changed();
    }

    /** @return a copy without parent, with copies of the attributes and (if deep) of the children */
    public INode cloneNode(boolean deep, int flags, OperationStatus status) {
        AbstractNode copy;
        try {
            copy = (AbstractNode) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copy.m_parent = null;
        copy.m_children = new ArrayList<INode>();
        copy.m_attributes = new LinkedHashMap<String, IAttribute>();
        copy.m_properties = new LinkedHashMap<String, AttributeProperties>(m_properties);
        for (IAttribute attribute : m_attributes.values()) {
            copy.m_attributes.put(attribute.getName(), (IAttribute) attribute.clone());
        }
        if (deep) {
            for (INode child : m_children) copy.addChild(child.cloneNode(true, flags, status), status);
        }
        return copy;
    }

    /** Sets the parent that the child knows, without changing the parent's children. */
    protected static void setParent(AbstractNode child, AbstractNode parent) {
        child.m_parent = parent;
    }

    /** Bumps the revision of the model that holds this node. */
    protected void changed() {
        DataModel model = getDataModel();
        if (model != null) model.updateRevision();
    }

    // --- attributes ---

    public Collection<IAttribute> getOwnAttributes() { return new ArrayList<IAttribute>(m_attributes.values()); }

    /** @return the node's own attribute */
    public IAttribute getAttribute(String name) { return m_attributes.get(name); }

    public boolean hasAttribute(String name) { return m_attributes.containsKey(name); }

    public AttributeProperties getAttributeProperties(String name) { return m_properties.get(name); }

    /** Stores the attribute; an attribute new to the node gets its declared properties, else those of its values. */
    public void setAttribute(IAttribute attribute, OperationStatus status) {
        String name = attribute.getName();
        if (!m_properties.containsKey(name)) {
            try {
                AttributeProperties declared = getAttributeProperties(name);
                m_properties.put(name, (declared != null) ? declared : AttributeProperties.of(attribute, this));
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
                return;
            }
        }
        m_attributes.put(name, attribute);
        changed();
    }

    public void setAttribute(String name, String[] values, OperationStatus status) {
        setAttribute(new PassiveAttribute(name, values), status);
    }

    public void removeAttribute(String name, OperationStatus status) {
        if (m_attributes.remove(name) != null) changed();
        m_properties.remove(name);
    }

    public String getAttributeValueAsString(String name) throws InvalidOperationException {
        String[] values = getAttributeValueAsStringArray(name);
        return (values != null && values.length > 0) ? values[0] : null;
    }

    public String[] getAttributeValueAsStringArray(String name) throws InvalidOperationException {
        IAttribute attribute = getAttribute(name);
        return (attribute != null) ? attribute.getValues(this) : null;
    }

    public boolean getAttributeValueAsBoolean(String name) throws InvalidOperationException {
        return BooleanValues.toBoolean(getAttributeValueAsString(name), false);
    }

    public boolean[] getAttributeValueAsBooleanArray(String name) throws InvalidOperationException {
        String[] values = getAttributeValueAsStringArray(name);
        if (values == null) return null;
        boolean[] result = new boolean[values.length];
        for (int i = 0; i < values.length; i++) result[i] = BooleanValues.toBoolean(values[i], false);
        return result;
    }

    public long getAttributeValueAsLong(String name) throws InvalidOperationException {
        String value = getAttributeValueAsString(name);
        return (value != null) ? AttributeProperties.toLong(name, value) : 0;
    }

    public long[] getAttributeValueAsLongArray(String name) throws InvalidOperationException {
        String[] values = getAttributeValueAsStringArray(name);
        if (values == null) return null;
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) result[i] = AttributeProperties.toLong(name, values[i]);
        return result;
    }

    public double getAttributeValueAsDouble(String name) throws InvalidOperationException {
        String value = getAttributeValueAsString(name);
        return (value != null) ? AttributeProperties.toDouble(name, value) : 0;
    }

    public double[] getAttributeValueAsDoubleArray(String name) throws InvalidOperationException {
        String[] values = getAttributeValueAsStringArray(name);
        if (values == null) return null;
        double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) result[i] = AttributeProperties.toDouble(name, values[i]);
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + m_name + ")";
    }
}
