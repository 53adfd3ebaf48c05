package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.AddInsertOperation;
import lorlara.tresos.datamodel2.api.model.internal.AddValuesOperation;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.SetValueOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetValuesOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddInsertTypedOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddValuesOperation;
import lorlara.tresos.datamodel2.api.model.path.AbstractPathTransformer;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class provides the interface to refer to nodes or to set references.
 */
public class Ref extends Any {
	/**
	 * Creates an Ref for the given helper
	 * 
	 * @param helper Context helper
	 */
	Ref(ContextHelper helper) {
		super(helper);
	}
	
	/* (non-Javadoc)
	 * @see lorlara.tresos.datamodel2.api.model.Any#getName(lorlara.tresos.datamodel2.data.node.INode)
	 */
	@Override
	String getName(INode node) throws CtxtException {
		if (!isRef(node)) {
			usageNodeError("node is no reference");
			return null;
		}
		// For an element of a list of references, the list's name is returned, so all elements of
		// one list report the same name.
		if (node.getParent() instanceof ListDataNode) {
			/* return name of parent in case of a list of references */
			return node.getParent().getName();
		}
		return node.getName();
	}
	
	public List<String> getNames(IMExpr expr) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		// A null result from eval is passed on as null, which is different from the empty list
		// returned when nothing matched.
		if (l == null) {
			return null;
		}
		Vector<String> v = new Vector<String>();
		if (l.size() == 0) {
			return v;
		}
		for (DCtxt c : l) {
			// Results that are not references, or have no name, are dropped, so the returned list
			// may be shorter than the expression result.
			if (!c.ref.isRef()) {
				continue;
			}
			String name = c.ref.getName();
			if (name == null) {
				continue;
			}
			v.add(name);
		}
		return v;
	}
	
	/* (non-Javadoc)
	 * @see lorlara.tresos.datamodel2.api.model.Any#isEnabled(lorlara.tresos.datamodel2.data.node.INode)
	 */
	@Override
	boolean isEnabled(INode node) throws CtxtException {
		if (!isRef(node)) {
			usageNodeError("node is no reference");
			return false;
		}
		// The enabled state comes from the target node resolved from the reference, not from the
		// node passed in.
		return super.isEnabled(m_helper.getTargetNode(node));
	}
	
	/* (non-Javadoc)
	 * @see lorlara.tresos.datamodel2.api.model.Any#isReadonly(lorlara.tresos.datamodel2.data.node.INode)
	 */
	@Override
	boolean isReadonly(INode node) throws CtxtException {
		if (!isRef(node)) {
			usageNodeError("node is no reference");
			return false;
		}
		// The read-only state likewise comes from the resolved target node.
		return super.isReadonly(m_helper.getTargetNode(node));
	}
	
	/**
	 * Checks whether the global context node is a reference
	 * 
	 * @return true in case the node is a reference
	 * @throws CtxtException Invalid usage
	 */
	public boolean isRef() throws CtxtException {
		return isRef(m_helper.getNode());
	}
	
	/**
	 * Checks whether the given node is a reference
	 * 
	 * @param path path to check
	 * @return true in case the node is a reference
	 * @throws CtxtException Invalid usage
	 */
	public boolean isRef(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return isRef(m_helper.getNode(path));
	}
	
	/**
	 * Checks whether the given node is a reference
	 * 
	 * @param node Node to be checked
	 * @return true in case the node is a reference
	 * @throws CtxtException Invalid usage
	 */
	boolean isRef(INode node) throws CtxtException {
		// A node the helper does not accept is reported as a usage error before false is returned.
		if (!m_helper.accept(node)) {
			usageNodeError(node, "is no valid node");
			return false;
		}
		/* resolve relative sub container for list of references and indexed references */
		node = m_helper.getTypeNode(node, ReferenceDataNode.class);
		// Data references and schema references both count, so this is also true for a context
		// that holds only schema.
		return (node instanceof ReferenceDataNode ||
				node instanceof ReferenceSchemaNode);
	}
	
	/**
	 * Returns the name of the referenced node in global context. In case of having a list, the context is pointing to a reference node.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @return name of reference
	 * @throws CtxtException Invalid usage
	 * @see #getRef()
	 */
	public String getValue() throws CtxtException {
		return getValue(m_helper.getNode());
	}
	
	/**
	 * Returns name of the referenced node of a indexed reference node.
	 * 
	 * @param idx Index of reference
	 * @return Name of referenced node
	 * @throws CtxtException Invalid usage
	 * @see #getRef(int)
	 */
	public String getValue(int idx) throws CtxtException {
		// Indexed reads pass idx to getNode unchanged, in the same 1-based form the caller gives;
		// only the insert methods subtract one.
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getValue(m_helper.getNode(idx, ReferenceDataNode.class));
	}
	
	/**
	 * Returns the name of the referenced node of a given node. In case of having a list, the node is pointing to a reference node.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param path Node to be processed
	 * @return name of reference
	 * @throws CtxtException Invalid usage
	 * @see #getRef(String)
	 */
	public String getValue(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getValue(m_helper.getNode(path));
	}
	
	/**
	 * Returns the name of the referenced node of a indexed reference of a given node. The node is pointing to a container.
	 * 
	 * @param path Node to be processed
	 * @param idx Index of reference
	 * @return name of reference
	 * @throws CtxtException Invalid usage
	 * @see #getRef(String, int)
	 */
	public String getValue(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getValue(m_helper.getNode(path, idx, ReferenceDataNode.class));
	}
	
	/**
	 * Returns the name of the referenced node. In case of having a list, the node is pointing to a reference node.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param node Node to be used
	 * @return name of reference
	 * @throws CtxtException Cannot read requested reference
	 */
	String getValue(INode node) throws CtxtException {
		// getTargetNode yields null when no ReferenceDataNode is found; the caller then gets null.
		node = m_helper.getTargetNode(node, ReferenceDataNode.class);
		if (node == null) {
			usageNodeError(node, "is no variable");
			return null;
		}
		return m_helper.getValue(node);
	}
	
	/**
	 * Returns all names of the reference node in global context. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @return array of strings
	 * @throws CtxtException Cannot read all references
	 * @see #getRefs()
	 */
	public String[] getValues() throws CtxtException {
		return getValues(m_helper.getNode());
	}
	
	/**
	 * Returns all names of the reference node. In case of having a list, the node is pointing to a container.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param path Node to be processed
	 * @return array of strings
	 * @throws CtxtException Cannot read all references
	 * @see #getRefs(String)
	 */
	public String[] getValues(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getValues(m_helper.getNode(path));
	}
	
	public String[] getValues(IMExpr expr) throws CtxtException {
		// The expression is evaluated against contexts derived from the current DCtxt. A null
		// result passes through as null, and an empty result gives an empty array.
		List<DCtxt> l = expr.eval(m_helper.getContexts(m_helper.getDCtxt()));
		if (l == null) {
			return null;
		}
		if (l.size() == 0) {
			return new String[] {};
		}
		Vector<String> v = new Vector<String>();
		for (DCtxt ctxt : l) {
			// Results that are not references, or have no value, are dropped, so the array may be
			// shorter than the expression result.
			if (!ctxt.ref.isRef()) {
				continue;
			}
			String value = ctxt.ref.getValue();
			if (value == null) {
				continue;
			}
			v.add(value);
		}
		return v.toArray(new String[v.size()]);
	}
	
	/**
	 * Returns all names of the reference node. In case of having a list, the node is pointing to container node.
	 * In case of having a reference node the node is pointing to the reference node.
	 * 
	 * @param node Node to be used
	 * @return name of reference
	 * @throws CtxtException Cannot read all references
	 */
	private String[] getValues(INode node) throws CtxtException {
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return null;
		}
		try {
			// An element of a list of references is widened to its list. Asking for one element
			// therefore returns the values of all its siblings, in child order.
			if (!(node instanceof ListDataNode)) {
				/* if node is an element of a list of references, use the list */
				if (node.getParent() instanceof ListDataNode) {
					node = node.getParent();
				}
			}
			/* check whether node is a list of references */
			if (node instanceof ListDataNode) {
				// Inside a list, children that are not references and references without a value
				// are skipped. A single reference without a value is reported as an error instead.
				Vector<String> v = new Vector<String>();				
				for (INode child : node.getChilds()) {
					if (!isRef(child)) {
						continue;
					}
					String value = child.getValue(m_helper.getFlags());
					if (value == null) {
						continue;
					}
					v.add(value);
				}
				return v.toArray(new String[v.size()]);
			}
			String value = node.getValue(m_helper.getFlags());
			if (value == null) {
				usageNodeError(node, "reference has no value");
				return null;
			}
			// A single reference always gives an array with exactly one entry.
			return new String[] { value };
		} catch (InvalidOperationException e) {
			// The exception is reported through the helper and the method falls through to return
			// null.
			m_helper.error(e);
		}
		return null;
	}
	
	/**
	 * Sets value the reference at global context. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param value Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of global context expression
	 * @see #setRef(DCtxt)
	 */
	public boolean setValue(String value) throws CtxtException {
		Assert.assertNotNull("value", value);
		return setValue(m_helper.getNode(), value);
	}
	
	/**
	 * Set the given value as reference in the given context expression. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path Path of node 
	 * @param value Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of given context expression
	 * @see #setRef(String, DCtxt)
	 */
	public boolean setValue(String path, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return setValue(m_helper.getNode(path), value);
	}
	
	/**
	 * Sets the value of a reference node at the given index.
	 * 
	 * @param idx Index of node at global context
	 * @param value Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of given context expression
	 * @see #setRef(int, DCtxt)
	 */
	public boolean setValue(int idx, String value) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return setValue(m_helper.getNode(idx, ReferenceDataNode.class), value);
	}
	
	/**
	 * Set the given value as reference in the given context expression. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param path Path of node 
	 * @param idx Index of given context expression
	 * @param value Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of given context expression
	 * @see #setRef(String, int, DCtxt)
	 */
	public boolean setValue(String path, int idx, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return setValue(m_helper.getNode(path, idx, ReferenceDataNode.class), value);
	}
	
	/**
	 * Sets the values of all reference nodes found by the given expression.
	 * 
	 * @param expr A expression to analyze
	 * @param values Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of given context expression
	 */
	public boolean setValues(IMExpr expr, String[] values) throws CtxtException {
		Assert.assertNotNull("values", values);
		// values must have at least one entry, even though an empty expression result later
		// succeeds without using them.
		Assert.assertTrue("values length must be > 0", values.length > 0);
		Assert.assertNotNull("expr", expr);
		
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		// A null evaluation result means the expression failed and gives false. An empty result is
		// a success with nothing written.
		if (l == null) {
			return false;
		}
		if (l.size() == 0) {
			/* an empty list of nodes is valid */
			return true;
		}
		INode nodes[] = new INode[l.size()];
		int i = 0;
		for (Iterator<DCtxt> j = l.iterator();j.hasNext();) {
			DCtxt ctxt = j.next();
			// Each result adds the node of its var accessor, so nodes has exactly l.size() entries
			// in expression order.
			nodes[i] = ctxt.var.m_helper.getNode();
			i++;
		}
		// The node array and the values array are handed over together; how they are paired is
		// decided by SetValuesOperation.
		return SetValuesOperation.setValues(m_helper, nodes, values);
	}
	
	/**
	 * Adds all given values as reference under present node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values
	 * @see #addRefs(DCtxt[])
	 */
	public boolean addValues(String values[]) throws CtxtException {
		return addValues(m_helper.getNode(), values);
	}
	
	/**
	 * Adds all given values as reference under described node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param path Path to add references
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values
	 * @see #addRefs(String, DCtxt[])
	 */
	public boolean addValues(String path, String values[]) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return addValues(m_helper.getNode(path), values);
	}
	
	/**
	 * Adds value as reference at global context. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param value Value to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value to global context
	 * @see #addRef(DCtxt)
	 */
	public DCtxt addValue(String value) throws CtxtException {
		return addValue(m_helper.getNode(), value);
	}
	
	/**
	 * Adds a value as reference. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param path Path to be used
	 * @param value Value to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value to node
	 * @see #addRef(String, DCtxt)
	 */
	public DCtxt addValue(String path, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return addValue(m_helper.getNode(path), value);
	}
	
	/**
	 * Inserts value into all references. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param idx Index to insert the new node at (must be >= 1).
	 * @param value Value to be inserted
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value to global context
	 * @see #insertRef(int, DCtxt)
	 */
	public DCtxt insertValue(int idx, String value) throws CtxtException {
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		// The public index is 1-based and the add/insert operation takes it 0-based.
		// insertValue(1, v) passes 0 and inserts before the first element; insertValue(3, v)
		// passes 2.
		return insertValue(idx - 1, m_helper.getNode(), value);
	}
	
	/**
	 * Inserts a value as reference into the values of the described node referencing a node.
	 * 
	 * @param path Path to be used
	 * @param idx Index to insert the new node at (must be >= 1).
	 * @param value Value to be inserted
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value to node
	 * @see #insertRef(String, int, DCtxt)
	 */
	public DCtxt insertValue(String path, int idx, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return insertValue(idx - 1, m_helper.getNode(path), value);
	}
	
	/**
	 * Sets the given value as reference to the given node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param node Node to write value to
	 * @param value Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set value of given node
	 */
	boolean setValue(INode node, String value) throws CtxtException {
		/* resolve relative sub container for list of references and indexed references */
		node = m_helper.getTargetNode(node, ReferenceDataNode.class);
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return false;
		}
		return SetValueOperation.setValue(m_helper, node, value);
	}
	
	/**
	 * Adds all given values as reference under present node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param node Node to add values to ("Replace Parent Node" and drill down to list, if necessary)
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values
	 */
	boolean addValues(INode node, String values[]) throws CtxtException {
		Assert.assertNotNull("values", values);

		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return false;
		}
		return AddValuesOperation.addValues(m_helper, node, values);
	}
	
	/**
	 * Adds value as reference at given node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param node Node to add values to ("Replace Parent Node" and drill down to list, if necessary)
	 * @param value Value to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value to global context
	 */
	DCtxt addValue(INode node, String value) throws CtxtException {
		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return null;
		}
		return AddInsertOperation.add(m_helper, node, null, value);
	}
	
	/**
	 * Inserts a value before the given index.
	 * 
	 * @param idx Index to insert the new node at (must be >= 1).
	 * @param node Node to add values to (Replace Parent Node" and drill down to list, if necessary)
	 * @param value Values to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null
	 * @throws CtxtException Cannot insert value at given node
	 */
	DCtxt insertValue(int idx, INode node, String value) throws CtxtException {
		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return null;
		}
		// idx arrives here already reduced by one by the public insertValue methods.
		return AddInsertOperation.insert(m_helper, node, idx, null, value);
	}
	

	/**
	 * Add the given values as unbound ReferenceDataNode supporting the NS addressing at the global context.
	 * 
	 * @param nodeType Node type name
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values to global context
	 */
	public boolean nsAddValues(String nodeType, String values[]) throws CtxtException {
		return nsAddValues(m_helper.getNode(), nodeType, values);
	}
	
	/**
	 * Add the given value as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path Path to be used
	 * @param nodeType Node type name
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values to this context expression
	 */
	public boolean nsAddValues(String path, String nodeType, String values[]) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddValues(m_helper.getNode(path), nodeType, values);
	}

	/**
	 * Add the values as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot add values to this context expression
	 */
	public DCtxt nsAddValue(String nodeType, String name, String value) throws CtxtException {
		return nsAddValue(m_helper.getNode(), nodeType, name, value);
	}
	
	/**
	 * Add the values as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path Path to be used
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot add values to this context expression
	 */
	public DCtxt nsAddValue(String path, String nodeType, String name, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddValue(m_helper.getNode(path), nodeType, name, value);
	}
	
	/**
	 * Insert the value as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert values to this context expression
	 */
	public DCtxt nsInsertValue(int idx, String nodeType, String name, String value) throws CtxtException {
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return nsInsertValue(m_helper.getNode(), idx - 1, nodeType, name, value);
	}
	
	/**
	 * Insert the values as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path Path to be used
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert values to this context expression
	 */
	public DCtxt nsInsertValue(String path, int idx, String nodeType, String name, String value) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return nsInsertValue(m_helper.getNode(path), idx - 1, nodeType, name, value);
	}
	
	/**
	 * Actual implementation of unbound NameSpace methods.
	 * 
	 * @param node Node of node
	 * @param nodeType Node type name
	 * @param values Values to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values
	 */
	boolean nsAddValues(INode node, String nodeType, String values[]) throws CtxtException {
		Assert.assertNotNull("values", values);
		/* ref can bound ReferenceDataNode or ReferenceSchemaNode */
		/* node can be unbound ContainerDataNode or unbound ContainerSchemaNode or InstanceImpl */
		return UnboundAddValuesOperation.addValues(m_helper, node, ReferenceDataNode.class, nodeType, values);
	}
		
	/**
	 * Actual implementation of unbound NameSpace methods.
	 * 
	 * @param node Node of node
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot add values
	 */
	DCtxt nsAddValue(INode node, String nodeType, String name, String value) throws CtxtException {
		// The ns methods check only validity, not isRef, because the node may be an unbound
		// container that is to host the new typed reference.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		/* ref can bound ReferenceDataNode or ReferenceSchemaNode */
		return UnboundAddInsertTypedOperation.addTyped(m_helper, node, ReferenceDataNode.class, nodeType, name, value);
	}

	/**
	 * Actual implementation of unbound NameSpace methods.
	 * 
	 * @param node Node of node
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param value Value of node (if addressing a value node type)
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert values
	 */
	DCtxt nsInsertValue(INode node, int idx, String nodeType, String name, String value) throws CtxtException {
		// Validity only, as in nsAddValue; idx is already 0-based here.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		/* ref can bound ReferenceDataNode or ReferenceSchemaNode */
		return UnboundAddInsertTypedOperation.insertTyped(m_helper, node, idx, ReferenceDataNode.class, nodeType, name, value);
	}

	/**
	 * Returns referenced node of the reference node in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the first reference node found. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the reference node.
	 * 
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 * @see #getRefs()
	 */
	public DCtxt toRef() throws CtxtException {
		return toRef(m_helper.getNode());
	}
	
	/**
	 * Returns referenced node of a given index in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the a list of reference nodes. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the a reference node.
	 * 
	 * @param idx Reference referenced
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	public DCtxt toRef(int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return toRef(m_helper.getNode(idx, ReferenceDataNode.class));
	}

	/**
	 * Returns referenced node in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the a list of reference nodes. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the a reference node.
	 * 
	 * @param path Path of node
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 * @see #getRefs(String)
	 */
	public DCtxt toRef(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return toRef(m_helper.getNode(path));
	}
	
	/**
	 * Returns referenced node of a given index in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the a list of reference nodes. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the a reference node.
	 * 
	 * @param path Path of node
	 * @param idx Reference referenced
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	public DCtxt toRef(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return toRef(m_helper.getNode(path, idx, ReferenceDataNode.class));
	}
	
	/**
	 * Returns the referenced node. In case of having a list the first reference is queried.
	 * In case of having a reference node the reference node is queried.
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	DCtxt toRef(INode node) throws CtxtException {
		if (node == null) {
			m_helper.error("node does not exist");
			return null;
		}
		INode refNode = getReferencedNode(node);
		if (refNode == null) {
			return null;
		}
		// Unlike getRef, this moves the helper's own context onto the referenced node, so later
		// calls on this object work relative to the target. If setNode returns false, the method
		// returns null.
		if (!m_helper.setNode(refNode)) {
			return null;
		}
		return m_helper.getDCtxt();
	}
	
	/**
	 * Returns DCtxt of referenced node of the reference node in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the reference node referencing the next referenced node. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 * @see #toRef()
	 */
	public DCtxt getRef() throws CtxtException {
		return getRef(m_helper.getNode());
	}
	
	/**
	 * Returns DCtxt of referenced node of a given index in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the reference node referencing the next referenced node. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @param idx Reference referenced
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	public DCtxt getRef(int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getRef(m_helper.getNode(idx, ReferenceDataNode.class));
	}

	/**
	 * Returns DCtxt of referenced node of the reference node of a given node. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the reference node referencing the next referenced node. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @param path Path of node
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	public DCtxt getRef(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getRef(m_helper.getNode(path));
	}
	
	/**
	 * Returns DCtxt of referenced node of a given index in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the reference node referencing the next referenced node. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @param path Path of node
	 * @param idx Reference referenced
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	public DCtxt getRef(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getRef(m_helper.getNode(path, idx, ReferenceDataNode.class));
	}
	
	/**
	 * Returns DCtxt of the referenced node. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to the reference node referencing the next referenced node. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return DCtxt pointing to the referenced node, otherwise null
	 * @throws CtxtException Cannot read the referenced node
	 */
	DCtxt getRef(INode node) throws CtxtException {
		if (node == null) {
			m_helper.error("node does not exist");
			return null;
		}
		INode refNode = getReferencedNode(node);
		if (refNode == null) {
			return null;
		}
		// A new context is built for the target and the helper's current node stays where it was;
		// this is the counterpart of toRef that does not navigate.
		return m_helper.getDCtxt().newCtxt(refNode);
	}
	
	/**
	 * Sets the referenced node to the reference node pointed by the DCtxt in global context expression. In case of having a list (ListSchemaNode or 
	 * ListDataNode) the node is pointing to a container (ContainerSchemaNode or ContainerDataNode).
	 * In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode) the node is pointing to the reference node.
	 * 
	 * @param ctxt Reference to new referenced node
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot set reference for global context expression 
	 */
	public boolean setRef(DCtxt ctxt) throws CtxtException {
		Assert.assertNotNull("ctxt", ctxt);
		return setRef(m_helper.getNode(), ctxt);
	}
	
	/**
	 * Sets the referenced node to the reference node pointed by the DCtxt. In case of having a list (ListSchemaNode or 
	 * ListDataNode) the node is pointing to a container (ContainerSchemaNode or ContainerDataNode).
	 * In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode) the node is pointing to the reference node.
	 * 
	 * @param path Path of node
	 * @param ctxt Reference to new referenced node
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot set reference for global context expression 
	 */
	public boolean setRef(String path, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return setRef(m_helper.getNode(path), ctxt);
	}
	
	/**
	 * Sets the value of a reference node at the given index.
	 * 
	 * @param idx Index of node at global context
	 * @param ctxt Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set referenced node
	 * @see #setRef(DCtxt)
	 */
	public boolean setRef(int idx, DCtxt ctxt) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return setRef(m_helper.getNode(idx, ReferenceDataNode.class), ctxt);
	}
	
	/**
	 * Sets the value of a reference node at the given index.
	 * 
	 * @param path Path of node
	 * @param idx Index of node at global context
	 * @param ctxt Value to be set
	 * @return true in case property is successfully set, otherwise false.
	 * @throws CtxtException Cannot set referenced node
	 * @see #setRef(String, DCtxt)
	 */
	public boolean setRef(String path, int idx, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return setRef(m_helper.getNode(path, idx, ReferenceDataNode.class), ctxt);
	}
	
	/**
	 * Adds all given values as reference under present node. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node is pointing to a container a new reference is added. In case of having a reference node the 
	 * node is pointing to a reference node. 
	 * 
	 * @param ctxts Directional context to be added
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot add values
	 * @see #addValues(String[])
	 */
	public boolean addRefs(DCtxt[] ctxts) throws CtxtException {
		return addRefs(m_helper.getNode(), ctxts);
	}
	
	/**
	 * Adds all given values as reference under present node. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node is pointing to a container a new reference is added. In case of having a reference node the 
	 * node is pointing to a reference node. 
	 *  
	 * @param path Path to add references
	 * @param ctxts Directional context to be added
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot add values
	 * @see #addValues(String, String[])
	 */
	public boolean addRefs(String path, DCtxt[] ctxts) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return addRefs(m_helper.getNode(path), ctxts);
	}
	
	/**
	 * Adds value as reference at global context. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value
	 * @see #addValue(String)
	 */
	public DCtxt addRef(DCtxt ctxt) throws CtxtException {
		return addRef(m_helper.getNode(), ctxt);
	}
	
	/**
	 * Adds a value as reference. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param path Path to be used
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value
	 * @see #addValue(String, String)
	 */
	public DCtxt addRef(String path, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return addRef(m_helper.getNode(path), ctxt);
	}
	
	/**
	 * Inserts a value into all nodes as reference. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node.
	 * 
	 * @param idx Index to insert the new node at (must be >= 1).
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value
	 * @see #insertValue(int, String)
	 */
	public DCtxt insertRef(int idx, DCtxt ctxt) throws CtxtException {
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return insertRef(idx - 1, m_helper.getNode(), ctxt);
	}
	
	/**
	 * Inserts a value as reference into the values of the described node referencing a node.
	 * 
	 * @param path Path to be used
	 * @param idx Index to insert the new node at (must be >= 1).
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add values
	 * @see #insertValue(String, int, String)
	 */
	public DCtxt insertRef(String path, int idx, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return insertRef(idx - 1, m_helper.getNode(path), ctxt);
	}
	
	/**
	 * Sets the referenced node to the reference node pointed by the DCtxt. In case of having a list (ListSchemaNode or 
	 * ListDataNode) the node is pointing to a container (ContainerSchemaNode or ContainerDataNode).
	 * In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode) the node is pointing to the reference node.
	 * 
	 * @param node Node to use
	 * @param ctxt Directional context to be added
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot set referenced node
	 */
	boolean setRef(INode node, DCtxt ctxt) throws CtxtException {
		/* resolve relative sub container for list of references and indexed references */
		node = m_helper.getTargetNode(node, ReferenceDataNode.class);
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return false;
		}
		/* get path of reference */
		String refType = getRefType((IDataNode) node);
		// getRefType has already reported why no type is available, so this returns false without
		// a second message.
		if (refType == null) {
			return false;
		}
		/* create path according to reference type and if reference target does not exist */
		String path = null;
		// A null ctxt skips path building and passes a null path on to SetValueOperation.
		if (ctxt != null) {
			/* create path according to reference type */
			path = ctxt.getPath(refType);
			if (path == null) {
				usageNodeError(ctxt.getPath(), "cannot determine path");
				return false;
			}
		}
		return SetValueOperation.setValue(m_helper, node, path);
	}
	
	/**
	 * Adds all given values as reference under present node. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node is pointing to a container a new reference is added. In case of having a reference node the 
	 * node is pointing to a reference node.
	 * 
	 * @param node Node to be used ("Replace Parent Node" and drill down to list, if necessary)
	 * @param ctxts Directional context to be added
	 * @return true in case reference is successfully set, otherwise false.
	 * @throws CtxtException Cannot add values
	 */
	boolean addRefs(INode node, DCtxt[] ctxts) throws CtxtException {
		Assert.assertNotNull("ctxts", ctxts);
		
		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return false;
		}
		String refType = null;
		refType = getRefType((IDataNode) node);
		if (refType == null) {
			return false;
		}
		// values has the same length as ctxts, so position i of one matches position i of the
		// other.
		String values[] = new String[ctxts.length];
		for (int i = 0; i < values.length; i++) {
			// A null entry in ctxts stays null in values. A non-null context whose path cannot be
			// built ends the whole call before AddValuesOperation runs, so no value is added.
			values[i] = null;
			/* create path according to reference type and if reference target does not exist */
			if (ctxts[i] != null) {
				values[i] = ctxts[i].getPath(refType);
				if (values[i] == null) {
					usageNodeError(ctxts[i].getPath(), "cannot determine path");
					return false;
				}
			}
		}
		return AddValuesOperation.addValues(m_helper, node, values);
	}
	
	/**
	 * Adds value as reference at given node. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node is pointing to a container a new reference is added.
	 * In case of having a reference node the node is pointing to a reference node.
	 * 
	 * @param node Node to be used ("Replace Parent Node" and drill down to list, if necessary)
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference in case operation is successfully, otherwise null.
	 * @throws CtxtException Cannot add value
	 */
	DCtxt addRef(INode node, DCtxt ctxt) throws CtxtException {
		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return null;
		}
		/* get path of reference */
		String refType = getRefType((IDataNode) node);
		if (refType == null) {
			return null;
		}
		/* create path according to reference type and if reference target does not exist */
		String path = null;
		if (ctxt != null) {
			/* create path according to reference type */
			path = ctxt.getPath(refType);
			if (path == null) {
				usageNodeError(ctxt.getPath(), "cannot determine path");
				return null;
			}
		}
		// A null ctxt adds a reference with a null path.
		return AddInsertOperation.add(m_helper, node, null, path);
	}

	/**
	 * Inserts a value as ReferenceDataNode. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node will be added before the given node. In case of having a reference node the 
	 * node is pointing to a reference node.
	 * 
	 * @param idx Index to insert the value (>= 1)
	 * @param node Node to be used ("Replace Parent Node" and drill down to list, if necessary)
	 * @param ctxt Directional context to be added
	 * @return DCtxt pointing to added reference node or element in case operation is successfully, otherwise null
	 * @throws CtxtException Cannot insert a value before the given node
	 */
	DCtxt insertRef(int idx, INode node, DCtxt ctxt) throws CtxtException {
		/* resolve multi-referenced parents... */
		node = m_helper.getHostingNode(node);
		if (!isRef(node)) {
			usageNodeError(node, " is no list of references");
			return null;
		}
		/* get path of reference */
		String refType = getRefType((IDataNode) node);
		if (refType == null) {
			return null;
		}
		/* create path according to reference type and if reference target does not exist */
		String path = null;
		if (ctxt != null) {
			/* create path according to reference type */
			path = ctxt.getPath(refType);
			if (path == null) {
				usageNodeError(ctxt.getPath(), "cannot determine path");
				return null;
			}
		}
		// idx arrives here already reduced by one by the public insertRef methods.
		return AddInsertOperation.insert(m_helper, node, idx, null, path);
	}

	/**
	 * Add references as unbound ReferenceDataNode supporting the NS addressing at the global context.
	 * 
	 * @param nodeType Node type name
	 * @param ctxts Directional context to be added
	 * @return true in case references are successfully added, otherwise false.
	 * @throws CtxtException Cannot add reference to global context
	 */
	public boolean nsAddRefs(String nodeType, DCtxt[] ctxts) throws CtxtException {
		return nsAddRefs(m_helper.getNode(), nodeType, ctxts);
	}
	
	/**
	 * Add references as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container a new reference is added.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path The path name for which these operations are requested.
	 * @param nodeType Node type name
	 * @param ctxts Directional context to be added
	 * @return true in case references are successfully added, otherwise false.
	 * @throws CtxtException Cannot add reference to this context expression
	 */
	public boolean nsAddRefs(String path, String nodeType, DCtxt ctxts[]) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddRefs(m_helper.getNode(path), nodeType, ctxts);
	}

	/**
	 * Add a reference as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param nodeType Node type name
	 * @param name (if addressing a nameless node type)
	 * @param ctxt Directional context to be added
	 * @return DCtxt to new reference
	 * @throws CtxtException Cannot add reference to this context expression
	 */
	public DCtxt nsAddRef(String nodeType, String name, DCtxt ctxt) throws CtxtException {
		return nsAddRef(m_helper.getNode(), nodeType, name, ctxt);
	}
	
	/**
	 * Add a reference as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path The path name for which these operations are requested.
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param ctxt Directional context to be added
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot add reference to this context expression
	 */
	public DCtxt nsAddRef(String path, String nodeType, String name, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddRef(m_helper.getNode(path), nodeType, name, ctxt);
	}
	
	/**
	 * Insert a reference as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param ctxt Directional context to be added
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert reference to this context expression
	 */
	public DCtxt nsInsertRef(int idx, String nodeType, String name, DCtxt ctxt) throws CtxtException {
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return nsInsertRef(m_helper.getNode(), idx - 1, nodeType, name, ctxt);
	}
	
	/**
	 * Insert a reference as unbound ReferenceDataNode supporting the NS addressing. In case of having a list, the context is pointing to a container.
	 * In case of having a reference node the context is pointing to a reference node. The given path is relative to the global context expression.
	 * 
	 * @param path The path name for which these operations are requested.
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param ctxt Directional context to be added
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert reference to this context expression
	 */
	public DCtxt nsInsertRef(String path, int idx, String nodeType, String name, DCtxt ctxt) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be >= 1", idx >= 1);
		return nsInsertRef(m_helper.getNode(path), idx - 1, nodeType, name, ctxt);
	}
	
	/**
	 * Adds all given values as reference under present node. The path of the reference is searched using the refType attribute of the selected
	 * node. In case of having a list, the node is pointing to a container a new reference is added. In case of having a reference node the node 
	 * is pointing to a reference node.
	 * 
	 * @param node Node to add references to
	 * @param nodeType Node type name
	 * @param ctxts Directional context of nodes to be added
	 * @return true in case values are successfully added, otherwise false.
	 * @throws CtxtException Cannot add values
	 */
	boolean nsAddRefs(INode node, String nodeType, DCtxt[] ctxts) throws CtxtException {
		Assert.assertNotNull("ctxts", ctxts);
		String refType = null;
		// No isRef or validity check comes before this cast, so node must already be an IDataNode.
		// The reference type is read from this node, or from its first element schema if it is a
		// list.
		refType = getRefType((IDataNode) node);
		if (refType == null) {
			return false;
		}
		// Same mapping as in addRefs: null contexts give null values, and one path that cannot be
		// built aborts before anything is added.
		String values[] = new String[ctxts.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = null;
			/* create path according to reference type and if reference target does not exist */
			if (ctxts[i] != null) {
				values[i] = ctxts[i].getPath(refType);
				if (values[i] == null) {
					usageNodeError(ctxts[i].getPath(), "cannot determine path");
					return false;
				}
			}
		}
		return UnboundAddValuesOperation.addValues(m_helper, node, ReferenceDataNode.class, nodeType, values);
	}
		
	/**
	 * Actual implementation of unbound NameSpace methods.
	 * 
	 * @param node Node of reference
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param ctxt Directional context to be added
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot add reference
	 */
	DCtxt nsAddRef(INode node, String nodeType, String name, DCtxt ctxt) throws CtxtException {
		// Validity only, since the node may be an unbound host; the reference type is still read
		// from it.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		/* get path of reference */
		String refType = getRefType((IDataNode) node);
		if (refType == null) {
			return null;
		}
		/* create path according to reference type and if reference target does not exist */
		String path = null;
		if (ctxt != null) {
			/* create path according to reference type */
			path = ctxt.getPath(refType);
			if (path == null) {
				usageNodeError(ctxt.getPath(), "cannot determine path");
				return null;
			}			
		}
		// A null ctxt adds the typed reference with a null path.
		return UnboundAddInsertTypedOperation.addTyped(m_helper, node, ReferenceDataNode.class, nodeType, name, path);
	}

	/**
	 * Actual implementation of unbound NameSpace methods.
	 * 
	 * @param node Node of reference
	 * @param idx Index of node (positive integer, >= 1)
	 * @param nodeType Node type name
	 * @param name Name of node (if addressing a nameless node type)
	 * @param ctxt Directional context to be inserted
	 * @return DCtxt to new node
	 * @throws CtxtException Cannot insert reference
	 */
	DCtxt nsInsertRef(INode node, int idx, String nodeType, String name, DCtxt ctxt) throws CtxtException {
		// Validity only, as in nsAddRef; idx is already 0-based here.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		/* get path of reference */
		String refType = getRefType((IDataNode) node);
		if (refType == null) {
			return null;
		}
		/* create path according to reference type and if reference target does not exist */
		String path = null;
		if (ctxt != null) {
			/* create path according to reference type */
			path = ctxt.getPath(refType);
			if (path == null) {
				usageNodeError(ctxt.getPath(), "cannot determine path");
				return null;
			}			
		}
		return UnboundAddInsertTypedOperation.insertTyped(m_helper, node, idx, ReferenceDataNode.class, nodeType, name, path);
	}
	
	/**
	 * Adds a new list of references for the global context. In case of 
	 * having a list of references or having no node at all, the name of
	 * the list of references will be guessed automatically. The return 
	 * value in case of success can be used to to add and insert unnamed 
	 * references to the returned list of references.
	 * 
	 * @param name SName of the new list
	 * @return DCtxt to unnamed list of references in case of success otherwise null
	 * @throws CtxtException Cannot add list of reference to global context
	 */
	public DCtxt nsAddRefLst(String name) throws CtxtException {
		return nsAddLst(m_helper.getNode(), null, name);
	}
	
	/**
	 * Adds a new list of references for the given node. In case of 
	 * having a list of references or having no node at all, the name of
	 * the list of references will be guessed automatically. The return 
	 * value in case of success can be used to to add and insert unnamed 
	 * references to the returned list of references.
	 * The given path is relative to the global context expression.
	 * 
	 * @param path Path to be used
	 * @param name SName of the new list
	 * @return DCtxt to unnamed list of references in case of success otherwise null
	 * @throws CtxtException Cannot add reference
	 */
	public DCtxt nsAddRefLst(String path, String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddLst(m_helper.getNode(path), null, name);
	}
	
	/**
	 * Inserts a new list of references for the global context before the given index. In case of 
	 * having a list of references or having no node at all, the name of
	 * the list of references will be guessed automatically. The return 
	 * value in case of success can be used to add unnamed reference to
	 * the newly created list of references. In case the new list will be 
	 * added to the parent of the global context the idx relative to the
	 * global context will be used as index. 
	 * 
	 * @param idx Index relative to global context (positive integer, >= 1)
	 * @param name SName of the new list
	 * @return DCtxt to unnamed list of references in case of success otherwise null
	 * @throws CtxtException Cannot add list of reference to global context
	 */
	public DCtxt nsInsertRefLst(int idx, String name) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		// Unlike the other insert methods, the 1-based index goes to nsInsertLst without
		// subtracting one.
		return nsInsertLst(m_helper.getNode(), idx, null, name);
	}
	
	/**
	 * Inserts a new list of references for the given node before the given index. In case of 
	 * having a list of references or having no node at all, the name of
	 * the list of references will be guessed automatically. The return 
	 * value in case of success can be used to add unnamed reference to
	 * the newly created list of references. In case the new list will be 
	 * added to the parent of the given node the given index will be used. 
	 * The given path is relative to the global context expression.
	 * 
	 * @param path Path to be used
	 * @param idx Index relative to global context (positive integer, >= 1)
	 * @param name SName of the new list
	 * @return DCtxt to unnamed list of references in case of success otherwise null
	 * @throws CtxtException Cannot add reference
	 */
	public DCtxt nsInsertRefLst(String path, int idx, String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return nsInsertLst(m_helper.getNode(path), idx, null, name);
	}

	public boolean convertRefs(IMExpr expr, String type, String match, String replacement) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		// match must be non-empty, while replacement may be an empty string.
		Assert.assertNotEmpty("match", match);
		Assert.assertNotNull("replacement", replacement);
		AbstractPathTransformer transformer = AbstractPathTransformer.create(type, match, replacement);
		// create returns null for a type it does not know; then nothing is evaluated or written.
		if (transformer == null) {
			usageError("Unknown path transformer type " + type);
			return false;
		}
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		// A null evaluation result means the expression failed, which gives false.
		if (l == null) {
			return false;
		}
		if (l.size() == 0) {
			/* an empty list of nodes is valid */
			return true;
		}
		Vector<INode> nodes = new Vector<INode>();
		Vector<String> values = new Vector<String>();
		for (DCtxt ctxt : l) {
			INode node = ctxt.ref.m_helper.getNode();
			// Only data references are converted. Schema nodes and other node kinds in the
			// expression result are skipped.
			if (!(node instanceof ReferenceDataNode)) {
				continue;
			}
			try {
				String value = node.getValue(m_helper.getFlags());
				if (value == null) {
					continue;
				}
				/* transform path of reference */
				value = transformer.transform(value);
				// A null from transform leaves that reference out of the write, so its stored path
				// stays as it is.
				if (value == null) {
					/* transformation failed */
					continue;
				}
				// Node and value are added together, so index i of the nodes array always pairs
				// with index i of the values array.
				nodes.add(node);
				values.add(value);
			} catch (InvalidOperationException e) {
				/* ignore out of sync configuration */
			}
		}
		// Only the references that were read and transformed successfully are written, in one
		// call.
		return SetValuesOperation.setValues(m_helper, nodes.toArray(new INode[nodes.size()]),
				values.toArray(new String[values.size()]));
	}

	/**
	 * Checks whether the global node is a reference and is pointing to a valid node.
	 *   
	 * @return Return true in case reference is valid
	 * @throws CtxtException Invalid usage
	 */
	public boolean isValidRef() throws CtxtException {
		return isValidRef(m_helper.getNode());
	}
	
	/**
	 * Checks whether the indexed reference of the global context pointing to a valid node.
	 *   
	 * @param idx Index of reference
	 * @return TRUE if the reference is valid
	 * @throws CtxtException Invalid usage
	 */
	public boolean isValidRef(int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return isValidRef(m_helper.getNode(idx, ReferenceDataNode.class));
	}

	/**
	 * Checks whether the given node is a valid reference
	 * 
	 * @param path path to check
	 * @return TRUE if the reference is valid
	 * @throws CtxtException Invalid usage
	 */
	public boolean isValidRef(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return isValidRef(m_helper.getNode(path));
	}
	
	/**
	 * Checks whether the indexed reference of the given node pointing to a valid node.
	 *   
	 * @param path Path to check
	 * @param idx Index of reference
	 * @return TRUE if the reference is valid
	 * @throws CtxtException Invalid usage
	 */
	public boolean isValidRef(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return isValidRef(m_helper.getNode(path, idx, ReferenceDataNode.class));
	}
	
	/**
	 * Checks whether the reference is pointing to a valid node.
	 * 
	 * @param node Node to use
	 * @return true in case value is valid, otherwise false
	 * @throws CtxtException Cannot get valid node
	 */
	boolean isValidRef(INode node) throws CtxtException {
		// The node is resolved without a type filter, unlike getValue and setValue, which ask for
		// a ReferenceDataNode.
		node = m_helper.getTargetNode(node);
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return false;
		}
		try {
			/* returns false in case referenced node is not valid */
			return m_helper.accept(((ReferenceDataNode) node).getNode(m_helper.getFlags()));
		} catch (InvalidOperationException e) {
			/* ignore out of sync referenced nodes/schemas */
			return false;
		}
	}

	/**
	 * Returns the referenced nodes in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to a list of reference nodes. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @return DCtxt pointing to referenced nodes, otherwise null.
	 * @throws CtxtException Cannot read all child nodes
	 * @see #toRef()
	 */
	public List<DCtxt> getRefs() throws CtxtException {
		return getRefs(m_helper.getNode());
	}
	
	/**
	 * Returns the referenced nodes of the given node. In case of having a list, the node is pointing to a list of reference nodes.
	 * In case of having a reference node the node is pointing to the reference node.
	 * 
	 * @param path Node to be processed
	 * @return DCtxt pointing to referenced nodes, otherwise null.
	 * @throws CtxtException Cannot read all child nodes
	 * @see #toRef(String)
	 */
	public List<DCtxt> getRefs(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getRefs(m_helper.getNode(path));
	}
	
	public List<DCtxt> getRefs(IMExpr expr) throws CtxtException {
		List<DCtxt> l = expr.eval(m_helper.getContexts(m_helper.getDCtxt()));
		if (l == null) {
			return null;
		}
		if (l.size() == 0) {
			// An empty evaluation result gives an empty list, while a failed evaluation gives null
			// above.
			return new Vector<DCtxt>();
		}
		List<DCtxt> v = new Vector<DCtxt>();
		for (DCtxt c : l) {
			if (!c.ref.isRef()) {
				continue;
			}
			// Each result adds only the single node given by getRef. Results whose target cannot
			// be resolved are skipped.
			c = c.ref.getRef();
			if (c == null) {
				continue;
			}
			v.add(c);
		}
		return v;
	}

	/**
	 * Returns the referenced nodes in global context expression. In case of having a list (ListSchemaNode or ListDataNode), the node
	 * is pointing to a list of reference nodes. In case of having a reference node (ReferenceSchemaNode or ReferenceDataNode)
	 * the node is pointing to the referenced node.
	 * 
	 * @param node Node to be used (ListDataNode, ReferenceDataNode)
	 * @return DCtxt pointing to referenced nodes, otherwise null.
	 * @throws CtxtException Cannot read all child nodes
	 */
	List<DCtxt> getRefs(INode node) throws CtxtException {
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return null;
		}
		try {
			// As in getValues, an element of a list is widened to the whole list, so all sibling
			// references are resolved.
			if (!(node instanceof ListDataNode)) {
				/* if node is an element of a list of references, use the list */
				if (node.getParent() instanceof ListDataNode) {
					node = node.getParent();
				}
			}
			/* check whether node is a list of references */
			if (node instanceof ListDataNode) {
				Vector<DCtxt> v = new Vector<DCtxt>();				
				for (INode child : node.getChilds()) {
					if (!isRef(child)) {
						continue;
					}
					// isRef also accepts ReferenceSchemaNode, but this cast needs a
					// ReferenceDataNode; a schema node here throws ClassCastException.
					INode value = ((ReferenceDataNode) child).getNode(m_helper.getFlags());
					// In a list, a reference whose target the helper does not accept is dropped.
					// The list may therefore be shorter than the number of reference children.
					if (!m_helper.accept(value)) {
						/* ignore reference node referencing invalid node */
						continue;
					}
					v.add(m_helper.getDCtxt().newCtxt(value));
				}
				return v;
			}
			INode value = ((ReferenceDataNode) node).getNode(m_helper.getFlags());
			// A single reference to a target that is not accepted is an error, not an empty list.
			if (!m_helper.accept(value)) {
				usageNodeError(node, "reference has no valid node");
				return null;
			}
			Vector<DCtxt> v = new Vector<DCtxt>();
			v.add(m_helper.getDCtxt().newCtxt(value));
			return v;
		} catch (InvalidOperationException e) {
			// The exception is reported and the method returns null, so null means failure while
			// an empty list means a list with no valid targets.
			m_helper.error(e);
		}
		return null;
	}
	
	/**
	 * Returns the referenced node of the reference node.
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return Referenced node
	 * @throws CtxtException Cannot find referenced node
	 */
	private INode getReferencedNode(INode node) throws CtxtException {
		/* resolve relative sub container for list of references and indexed references */
		node = m_helper.getTargetNode(node);
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return null;
		}
		try {
			INode refNode = ((ReferenceDataNode) node).getNode(m_helper.getFlags());
			// A target the helper does not accept is reported using the stored path text, but the
			// node is still returned. toRef and getRef then continue with it if usageNodeError
			// returns normally.
			if (!m_helper.accept(refNode)) {
				String path;
				// Reading the stored path can fail as well. The nested catch then reports with a
				// null path instead of letting this read error replace the report.
				try {
					path = node.getValue(m_helper.getFlags());				
				} catch (InvalidOperationException e) {
					path = null;
				}
				usageNodeError(path, "is not valid");
			}
			return refNode;
		} catch (InvalidOperationException e) {
			m_helper.error(e);
		}
		return null;
	}
	
	/**
	 * Returns referenceable nodes of the global reference node.
	 * 
	 * @return DCtxt pointing to referenceable nodes referenced by given node
	 * @throws CtxtException Cannot access given node
	 */
	public List<DCtxt> getValidRefs() throws CtxtException {
		return getValidRefs(m_helper.getNode());
	}
	
	/**
	 * Returns referenceable nodes of the given indexed reference.
	 * 
	 * @param idx Index of reference
	 * @return DCtxt pointing to referenceable nodes referenced by given node
	 * @throws CtxtException Cannot access given node
	 */
	public List<DCtxt> getValidRefs(int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getValidRefs(m_helper.getNode(idx, ReferenceDataNode.class));
	}
	
	/**
	 * Returns referenceable nodes of the reference at the given node path.
	 * 
	 * @param path Path of node
	 * @return DCtxt pointing to referenceable nodes referenced by given node
	 * @throws CtxtException Cannot access given node
	 */
	public List<DCtxt> getValidRefs(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getValidRefs(m_helper.getNode(path));
	}
	
	/**
	 * Returns referenceable nodes of the indexed reference
	 * at the given node path.
	 * 
	 * @param path Path of node
	 * @param idx Index of reference
	 * @return DCtxt pointing to referenceable nodes referenced by given node
	 * @throws CtxtException Cannot access given node
	 */
	public List<DCtxt> getValidRefs(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getValidRefs(m_helper.getNode(path, idx, ReferenceDataNode.class));
	}

	/**
	 * Returns all nodes the given reference node may reference.
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return DCtxt pointing to referenceable nodes referenced by given node
	 * @throws CtxtException Cannot access given node
	 */
	List<DCtxt> getValidRefs(INode node) throws CtxtException {
		// A null node returns null without a report, unlike toRef and getRef, which report a
		// missing node.
		if (node == null) {
			return null;
		}
		/* resolve relative sub container for list of references and indexed references */
		node = m_helper.getTargetNode(node);
		if (!isRef(node)) {
			usageNodeError(node, "is no reference");
			return null;
		}
		// The candidate nodes come from the bound reference schema, so a node without one cannot
		// list candidates.
		ISchemaNode schemaNode = ((ReferenceDataNode) node).getBoundSchemaNode();
		if (!(schemaNode instanceof ReferenceSchemaNode)) {
			// In no-schema mode a missing reference schema is expected and gives null without a
			// report. Otherwise the same null follows a usage error, so the return value alone
			// does not tell the two cases apart.
			if (!m_helper.getDCtxt().opt.getNoSchema()) {
				usageNodeError(schemaNode, "is no valid schema");
				return null;
			}
			/* read configuration without schema -> ignore reference checks */
			return null;
		}
		List<IDataNode> referenceableNodes;
		try {
			referenceableNodes = ((ReferenceSchemaNode) schemaNode).getReferencableNodes((IDataNode) node);
		} catch (InvalidOperationException e) {
			m_helper.error(e);
			return null;
		}
		// A null candidate list from the schema becomes an empty list. A null return from this
		// method therefore means an error or no-schema mode, never just "no candidates".
		if (referenceableNodes == null) {
			return new Vector<DCtxt>();
		}
		List<DCtxt> v = new Vector<DCtxt>();
		for (INode n : referenceableNodes) {
			if (!m_helper.accept(n)) {
				/* ignore references to invalid node */
				continue;
			}
			v.add(m_helper.getDCtxt().newCtxt(n));
		}
		return v;
	}
	

	/**
	 * Reads the refType attribute of the given node and returns this
	 * information
	 * 
	 * @param node Node to read from
	 * @return refType attribute
	 */
	private String getRefType(IDataNode node) throws CtxtException {
		// Without a schema there is no attribute to read, so every path is built as "ASPath" and
		// the schema binding of the node is not looked at.
		if (m_helper.getDCtxt().opt.getNoSchema()) {
			/* returns ASPath as default value */
			return "ASPath";
		}
		ISchemaNode schemaNode = node.getBoundSchemaNode();
		/* in case of a given node being a list of references 
		 * and being not bound to a ReferenceSchemaNode 
		 * the first child will be accessed
		 */
		if (schemaNode instanceof ListSchemaNode) {
			// A list of references is read through its first child schema, so that element schema
			// supplies the reference type for every element of the list. A null child is caught by
			// the check below and reported as unbound.
			schemaNode = (ISchemaNode) schemaNode.getChildAt(0);
		}
		if (schemaNode == null) {
			usageNodeError(node, "must be bound to a schema node");
			return null;
		}		
		try {
			// The attribute is read from the schema node, or from the first element schema for a
			// list, never from the data node.
			String refType = schemaNode.getAttributeValueAsString(IAttributeConstants.ATTR_REF_TYPE);
			if (refType != null) {
				return refType;
			}
			usageNodeError(node, "has no schema node with attribute " + IAttributeConstants.ATTR_REF_TYPE);
			return null;
		} catch (InvalidOperationException e) {
			// Here the status of the exception is reported, while the other catches pass the
			// exception itself.
			m_helper.error(e.getStatus());
		}
		return null;
	}
	
	/**
	 * Returns the configuration class of the global context expression.
	 * A return of null means that no configuration class is defined.
	 * 
	 * @return configuration class
	 */
	public String getConfigClass() throws CtxtException {
		return getConfigClass(m_helper.getNode());
	}

	/**
	 * Returns the configuration class of the given context expression.
	 * A return of null means that no configuration class is defined.
	 * 
	 * @param path Path to be used
	 * @return configuration class
	 */
	public String getConfigClass(String path) throws CtxtException {
		return getConfigClass(m_helper.getNode(path));
	}
	
	/**
	 * Returns the configuration class of the given node. 
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return configuration class
	 */
	String getConfigClass(INode node) throws CtxtException {
		/* node might be a list or single reference */
		node = m_helper.getTargetNode(node, VariableDataNode.class);
		// Both checks are needed: isRef also accepts schema references, but the configuration
		// class is read from data nodes only.
		if (!isRef(node) || !(node instanceof IDataNode)) {
			usageNodeError(node, "is no reference data node");
			return null;
		}
		ImplConfigClassAttribute.ConfigClass configClass = ImplConfigClassAttribute.getConfigClass(
			(IDataNode) node,
			ImplConfigClassAttribute.ConfigClass.TYPE.VALUE);
		// A node without a configuration class gives null, not an empty string.
		return (configClass != null) ? configClass.toString() : null;
	}
	
	/**
	 * Returns whether the value read permission for this node can be 
	 * delivered according to the configuration class. A return 
	 * of TRUE means read-permission.
	 * 
	 * @return Read permission
	 * @throws CtxtException Cannot read
	 */
	public boolean isReadPermitted() throws CtxtException {
		return isReadPermitted(m_helper.getNode());
	}
	
	/**
	 * Returns whether the value read permission for this reference can be 
	 * delivered according to the configuration class. A return 
	 * of TRUE means read-permission.
	 * 
	 * @param path Path to be used
	 * @return Read permission
	 * @throws CtxtException Cannot read
	 */
	public boolean isReadPermitted(String path) throws CtxtException {
		return isReadPermitted(m_helper.getNode(path));
	}
	
	/**
	 * Returns whether the configuration class of the node permits reading its value. 
	 * 
	 * @param node Node to be used (ReferenceDataNode)
	 * @return TRUE if a value can be read
	 */
	boolean isReadPermitted(INode node) throws CtxtException {
		/* node might be a list or single reference */
		node = m_helper.getTargetNode(node, VariableDataNode.class);
		// Same two checks as getConfigClass; a failed check is reported and means no read
		// permission.
		if (!isRef(node) || !(node instanceof IDataNode)) {
			usageNodeError(node, "is no reference data node");
			return false;
		}
		ImplConfigClassAttribute.ConfigClass configClass = ImplConfigClassAttribute.getConfigClass(
			(IDataNode) node,
			ImplConfigClassAttribute.ConfigClass.TYPE.VALUE);
			// Reading is allowed only when the node flag of the configuration class and the
			// current helper flags share no set bit. For example, a class flag of binary 0100
			// against helper flags 0011 gives 0 and returns true; against helper flags 0110 it
			// gives 0100 and returns false. A null configClass is passed to getNodeFlagForClass as
			// it is.
			if ((ImplConfigClassAttribute.ConfigClass.getNodeFlagForClass(configClass) & m_helper.getFlags()) == 0) {
				return true;
			}
			return false;
	}
	
}
