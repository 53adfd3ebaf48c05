package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.Location;
import lorlara.tresos.datamodel2.api.model.Opt;
import lorlara.tresos.datamodel2.api.model.RCtxt;
import lorlara.tresos.datamodel2.api.model.TransactionLog;
import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.PassiveAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.BooleanSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.FloatSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.IntegerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.StringSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.data.node.xpath.XPathPointer;
import lorlara.tresos.datamodel2.data.operations.AbstractNodeOperation;
import lorlara.tresos.datamodel2.data.operations.NodeOperationExecutor;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.lib2.api.internal.Debug;
import lorlara.tresos.lib2.api.log.Log;
import lorlara.tresos.lib2.api.options.Options;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;
import lorlara.tresos.lib2.util.converters.IntegerValues;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * This class has been created to make it simple to implement new functions that work on context nodes. It is explicitly
 * not intended  to be part of the public API.
 *
 */
public class ContextHelper {

	private DCtxt m_ctxt;
	private INode m_node;

	// Only used in RCtxt
	private Location m_location = null;

	private final static Map<Thread, TransactionOperation> s_transactions = Collections.synchronizedMap(new WeakHashMap<Thread, TransactionOperation>());

	private final static String s_indent = "                                                                                                                                                                                                                            ";

	/**
	 * @param manager Parent context
	 * @param model The model on which DCtxt operates.
	 */
	public ContextHelper(DCtxt manager, DataModel model) {
		m_ctxt = manager;
		m_node = model.getRootNode();
	}

	/**
	 * @param manager Parent context
	 * @param node Context node
	 */
	public ContextHelper(DCtxt manager, INode node) {
		m_ctxt = manager;
		m_node = node;
	}

	/**
	 * @param manager Parent context
	 * @param oldHelper Old context helper
	 * @param node Context node - if NULL, the node of oldHelper is taken
	 */
	public ContextHelper(DCtxt manager, ContextHelper oldHelper, INode node) {
		m_ctxt = manager;
		if (node != null) {
			m_node = node;
		} else {
			m_node = oldHelper.m_node;
		}
	}

	/**
	 * @param manager Parent context
	 * @param oldHelper Old context helper
	 */
	public ContextHelper(DCtxt manager, ContextHelper oldHelper) {
		m_ctxt = manager;
		m_node = oldHelper.m_node;
	}

	/**
	 * RCtxt constructor.
	 * @param manager Parent context
	 * @param model Resource
	 * @param location The resource location.
	 */
	public ContextHelper(RCtxt manager, AbstractResource model, Location location) {
		m_ctxt = manager;
		m_node = model.getRootNode();
		m_location = location;
	}

	/**
	 * @return Parent DCtxt
	 */
	public DCtxt getDCtxt() {
		return m_ctxt;
	}

	/**
	 * @return Backing data model instance
	 */
	public DataModel getModel() {
		return (m_node!=null)? m_node.getDataModel() : null;
	}

	/**
	 * Get the current node without validity checks.
	 * @return Node as INode instance.
	 */
	public INode getRawNode() {
		return m_node;
	}

	/**
	 * Get the current node instance but only if it is valid.
	 * @return Node as INode or null if it is invalid
	 * @throws CtxtException Failed to reference node
	 * @see #isValid(INode)
	 */
	public INode getNode() throws CtxtException {
		boolean accept = accept(m_node);
		return (accept)? m_node : null;
	}

	/**
	 * Set a new node for this DCtxt.
	 * @param node New node
	 * @return True if the new node is valid.
	 * @throws CtxtException Failed to reference node
	 * @see #isValid(INode)
	 */
	public boolean setNode(INode node) throws CtxtException {
		boolean accept = accept(node);
		if (!accept) return false;
		m_node = node;
		return true;
	}

	/**
	 * @return Corresponding location or null
	 */
	public Location getLocation() {
		return m_location;
	}

	/**
	 * The location is only replaced if a location is already set and the model is a resource.
	 * @param location The new location to set.
	 */
	public void setLocation(Location location) {
		if (m_location==null) return;
		if ((getModel() instanceof AbstractResource)==false) return;
		m_location = location;
	}

	/**
	 * Check if a path is a legal path pointer and return the type.
	 * @param path Input path string without type
	 * @return Type string or NULL if the path is not a pointer.
	 */
	public String getPathPointerType(String path) {
		return PathPointer.getType(path);
	}

	/**
	 * Factory method to create the default XPathPointer on m_node.
	 * @return XPathPointer
	 */
	public XPathPointer getXPathPointer() {
		DataModel model = getModel();
		if (model!=null) return new XPathPointer(model.getRootNode(),m_node,0x01000000, null);
		return new XPathPointer(m_node,0x01000000,null);
	}

	/**
	 * Factory method to create a PathPointer instance of the given type on m_node. By passing NULL for type "XPath" is used.
	 * @param type Path type
	 * @return PathPointer
	 * @throws CtxtException Invalid node specified
	 */
	public PathPointer getPathPointer(String type) throws CtxtException {
		return getPathPointer(m_node,type,getFlags());
	}

	/**
	 * Factory method to create a PathPointer instance of the given type on the passed node. By passing NULL for type "XPath" is used. Passing null for node is not allowed
	 * @param node Node to create pointer on
	 * @param type Path type
	 * @param flags Extra flags for pointer
	 * @return PathPointer
	 * @throws CtxtException Invalid node or unknown path type passed
	 */
	public PathPointer getPathPointer(INode node, String type, int flags) throws CtxtException {
		if (type==null) { type = "XPath"; }
		if (node==null) { error("Node is not valid"); return null; }

		if (PathPointer.isRegisteredPointerType(type)==false) { error("Unknown path type "+type); return null; }

		int typeFlags = ("XPath".equals(type))? 0x01000000 : 0;
		try {
			DataModel model = getModel();
			if (model!=null) return node.getFactory().createPathPointer(type, model.getRootNode(),node,flags | typeFlags,null);
			return node.getFactory().createPathPointer(type, node,node,flags | typeFlags,null);
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * Get the node for the given path. The path can be with or without pointer type (prefix).
	 * @param path Path to parse
	 * @return Node or NULL if an error occurred or the path does not point to a valid node.
	 * @throws CtxtException Error occurred during path evaluation or resolved path is not valid
	 */
	public INode getNode(String path) throws CtxtException {
		return check(getNode(path,getPathPointerType(path)),path);
	}

	/**
	 * Get the node for the given path but no error checks are made regarding node validity or error occurred during resolving the
	 * path. Only use this method if you know what you are doing.
	 * @see #getNode(String)
	 * @param path Path to parse
	 * @return Node or null if an error occurred.
	 * @throws CtxtException Error occurred during path evaluation
	 */
	public INode getRawNode(String path) throws CtxtException {
		return getRawNode(path,getPathPointerType(path));
	}

	/**
	 * Return the node with the index specified. Note: Indices start at 1.
	 * @param i Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Node at the specified index or null if node is not valid
	 * @throws CtxtException Invalid node
	 */
	public INode getNode(int i) throws CtxtException {
		INode node = m_node.getChildAt(i-1);
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * This method does exactly the same as {@link #getNode(int)} but without the
	 * validity checks.
	 * @param i Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Node at the specified index
	 */
	public INode getRawNode(int i) {
		return m_node.getChildAt(i-1);
	}

	/**
	 * Return the selected list item. The node selection will be done in the following
	 * way:
	 * <li> If the current node is no list but an instance of the specified class, its parent is taken
	 * <li> If a choice is asked for and the node is the container of a choice, the list holding the choice is taken
	 * <li> If the resulting node is no list, null will be returned
	 * <li> if the item at the index is not an instance of the specified class, null will be returned
	 *
	 * @param i
	 *            Index to retrieve, must be greater than 0 Indexing starts with 1
	 * @param cls
	 *            Class to the intended node type of returned node
	 * @return Child if found and valid, may return null
	 * @throws CtxtException  Invalid node
	 */
	public INode getNode(int i, Class<? extends INode> cls) throws CtxtException {
		INode current = m_node;

		// If the current node is no list but an instance of cls, it is taken
		// as a list item and its parent is used instead.

		if (!(current instanceof ListDataNode) && cls.isInstance(current)) {
			current = current.getParent();
		}

		// The container of a choice: step up to the list holding the choice
		if ((cls == ChoiceDataNode.class) && (current instanceof ContainerDataNode)
				&& (current.getParent() instanceof ChoiceDataNode)) {
			current = current.getParent().getParent();
		}

		if (!(current instanceof ListDataNode)) return null;

		current = current.getChildAt(i - 1);
		if (!cls.isInstance(current)) return null;
		if (accept(current)==false) return null;
		return current;

	}

	/**
	 * Get the child at the given index of the node at the given path.
	 * @param path Path to parse
	 * @param i Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Child if found and valid, may return null
	 * @throws CtxtException  Invalid node
	 */
	public INode getNode(String path, int i) throws CtxtException {
		INode node = getNode(path);
		if (node==null) return null;

		node=node.getChildAt(i-1);
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * This method does exactly the same as {@link #getNode(String,int)} but without the
	 * validity checks.
	 * @param path Path to parse
	 * @param i Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Node or null if an error occurred
	 * @throws CtxtException  Invalid node or could not parse path
	 */
	public INode getRawNode(String path, int i) throws CtxtException {
		INode node = getRawNode(path);
		if (node==null) return null;
		return node.getChildAt(i-1);
	}

	/**
	 * This method does the same as {@link #getNode(int,Class)} but starts at the node
	 * of the given path.
	 * @param path Path to parse
	 * @param i Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @param cls
	 *            Class to the intended node type of returned node
	 * @return Node or null if an error occurred
	 * @throws CtxtException  Invalid node or could not parse path
	 */
	public INode getNode(String path, int i, Class<? extends INode> cls) throws CtxtException {
		INode node = getNode(path);

		// If the node is no list but an instance of cls, it is taken
		// as a list item and its parent is used instead.
		if (!(node instanceof ListDataNode) && cls.isInstance(node)) {

			node = node.getParent();
		}

		// The container of a choice: step up to the list holding the choice
		if ((cls == ChoiceDataNode.class) && (node instanceof ContainerDataNode)
				&& (node.getParent() instanceof ChoiceDataNode)) {
			node = node.getParent().getParent();
		}

		if (!(node instanceof ListDataNode)) return null;

		node = node.getChildAt(i - 1);
		if (!cls.isInstance(node)) return null;
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * This method does exactly the same as {@link #getNode(int)} but operates on the given node.
	 * @param node node on which type is applied
	 * @param i  Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Node at the specified index or null if it is not valid
	 */
	public INode getNode(INode node, int i) {
		if (node == null) return null;

		INode res = node.getChildAt(i - 1);
		if (accept(res)==false) return null;
		return res;
	}

	/**
	 * This method does exactly the same as {@link #getNode(int)} but without the
	 * validity checks and operates on the given node.
	 * @param node node on which type is applied
	 * @param i  Index to retrieve, must be greater than 0. Indexing starts with 1.
	 * @return Node at the specified index
	 */
	public INode getRawNode(INode node, int i) {
		if (node == null) return null;
		return node.getChildAt(i - 1);
	}

	/**
	 * Get the child with the passed name of the given node. If the given name does not match any child, null is returned.
	 * @param node Node to get child for
	 * @param name Name of child
	 * @return Child or null if no child with the given name exists.
	 */
	public INode getNode(INode node, String name) {
		if (node==null) return null;
		try {
			node = MapAdapter.getChild(node, name);
		} catch (InvalidOperationException ex) {
			error(ex);
			return null;
		}
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * Get the child with the passed name of the given node. This method does exactly the same as
	 * {@link #getNode(INode,String)} except for the additional checks.
	 * @param node Node to get child for
	 * @param name Name of child
	 * @return Child or null if no child with the given name exists.
	 */
	public INode getRawNode(INode node, String name) {
		if (node==null) return null;
		try {
			return MapAdapter.getChild(node, name);
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * USE OTHER ACCESS METHODS BESIDES THIS ONE IF POSSIBLE !!! Get a list of nodes
	 * for the given context. The type parameter is used to filter the
	 * List-Elements by the specified type. If you want all elements in
	 * the list, simply pass null instead of a specific type.
	 * Additionally, for convenience reasons if the current node is not a list
	 * but one of the specified type, it is returned in the list.
	 *
	 * @param contextNode
	 * @param type
	 *            Result list will only contain childs that match this type if
	 *            this is not null.
	 *
	 * @return List of matching nodes or null
	 * @throws CtxtException Invalid node
	 */
	public List<INode> getListItems(INode contextNode, Class<? extends INode> type) throws CtxtException {
		// If the node is either the container of a choice or the list itself and we need the list items
		// we step up one level in the hierarchy.
		if (contextNode instanceof ContainerDataNode && contextNode.getParent() instanceof ChoiceDataNode &&
		    contextNode.getParent().getParent() instanceof ListDataNode) {
			// Special case: node is the selected child node of a choice which is part of a list.
			// to work with scripting we need to step up one level in the hierarchy to get the list node
			contextNode = contextNode.getParent().getParent();
		}
		if (contextNode.getParent() instanceof ListDataNode) {
			// another special case to make scripting work:
			// if called from a list item, we step up one
			// level to get the list.
			contextNode = contextNode.getParent();
		}
		if (accept(contextNode)==false) return null;

		Class<? extends INode> specialCaseType = type;
		if (type == ChoiceDataNode.class) { // asking for a choice
			specialCaseType = ContainerDataNode.class; // a choice is always a container
		}

		if (!(contextNode instanceof ListDataNode) &&
         (specialCaseType == null || specialCaseType.isInstance(contextNode))) {
			// catching the case where the caller forgot the index to list item
			Vector<INode> result = new Vector<INode>();
			result.add(contextNode);
			return result;
		}

		if (!(contextNode instanceof ListDataNode)) {
			// neither a list nor a node of the requested type
			return null;
		}

		List<INode> childs;
		try {
			childs = contextNode.getChilds(getFlags());
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}

		Vector<INode> result = new Vector<INode>();
		for (INode n : childs) {
			if (accept(n)==false) continue;  // skip invalid nodes
			if (type == null || type.isInstance(n)) {
				result.add(n);
			}
		}
		return result;
	}

	/**
	 * Get the childs of the current node without specifying flags and without validity checks.
	 * @param list Unused
	 * @return Node array or null if the current node is no list
	 */
	public INode[] getRawListItems(INode list) {
		if ((m_node instanceof ListDataNode)==false) return null;

		List<INode> nodes = m_node.getChilds();
		return (nodes!=null)? nodes.toArray(new INode[0]) : new INode[0];
	}

	/**
	 * Get the index of the passed child.
	 * @param node Child node
	 * @return Index or -1 if the node is null or an error occurred.
	 * @throws CtxtException Exception occured during getting the index
	 */
	public int getIndex(INode node) throws CtxtException {
		if (node==null) return -1;
		try {
			return m_node.getChildIndex(node, getFlags());
		} catch (InvalidOperationException e) {
			error(e);
			return -1;
		}
	}

	private INode getNode(String path, String type) throws CtxtException {
		INode node = getRawNode(path,type);
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * Get the node for the given type and path. This method does exactly the same
	 * as getNode but without the validity check.
	 * @see #getNode()
	 * @param path
	 *            path which has to be queried
	 * @param type
	 *            type of the querying pointer
	 * @return INode which corresponds to the query
	 * @throws CtxtException  Invalid node or could not evaluate path
	 */
	public INode getRawNode(String path, String type) throws CtxtException {
		if (path == null) return null;

		PathPointer p = getPathPointer(m_node,type, 0);
		if (p == null) {
			if (type==null) {
				error("Cannot evaluate path of unknown type");
			} else {
				error("Cannot evaluate path of type "+type);
			}
			return null;
		}
		try {
			p = (PathPointer)p.getPointer(PathPointer.getWithoutType(path));
		} catch (InvalidOperationException e) {
			error(e);
			p=null;
		}

		return (p!=null)? p.getNodeAsINode() : null;
	}

	/**
	 * Get the parent node of the current node.
	 * @return parent node
	 * @throws CtxtException Invalid node
	 */
	public INode getParentNode() throws CtxtException {
		INode node = m_node.getParent();
		if (accept(node)==false) return null;
		return node;
	}

	/**
	 * Same as {@link #getChildren(INode,Class,IMExpr)} except for missing type and expression.
	 * @param node Node to get childs for
	 * @return List of matching childs
	 * @throws CtxtException occured during accessing child DCtxts
	 */
	public List<DCtxt> getChildren(INode node) throws CtxtException {
		return getChildren(node, null, null);
	}

	/**
	 * Same as {@link #getChildren(INode,Class,IMExpr)} except for missing filter expression.
	 * @param node Node to get childs for
	 * @param type Filter type
	 * @return List of matching childs
	 * @throws CtxtException occured during accessing child DCtxts
	 */
	public List<DCtxt> getChildren(INode node, Class<? extends INode> type) throws CtxtException {
		return getChildren(node, type, null);
	}

	/**
	 * Same as {@link #getChildren(INode,Class,IMExpr)} except for missing type.
	 * @param node Node to get childs for
	 * @param expr Filter expression
	 * @return List of matching childs
	 * @throws CtxtException occured during accessing child DCtxts
	 */
	public List<DCtxt> getChildren(INode node, IMExpr expr) throws CtxtException {
		return getChildren(node, null, expr);
	}

	/**
	 * Get all children of the passed node that match the given type, filtered by the passed expression.
	 * @param node Node to get childs for
	 * @param type Filter type or null
	 * @param expr Filter expression or null
	 * @return List of matching childs
	 * @throws CtxtException occured during accessing child DCtxts
	 */
	public List<DCtxt> getChildren(INode node, Class<? extends INode> type, IMExpr expr) throws CtxtException {
		if (accept(node)==false) return null;

		List<INode> childs;
		try {
			childs = node.getChilds(getFlags());
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
		List<DCtxt> result = new Vector<DCtxt>();
		for (INode child : childs) {
			if (accept(child)==false) continue;
			if (type != null && type.isInstance(child) == false) continue;
			DCtxt childCtxt = getDCtxt().newCtxt(child);
			result.add(childCtxt);
		}
		if (expr != null) result = expr.eval(result);
		return result;
	}

	/**
	 * Get the parent node but without the validity checks.
	 * @return Parent node
	 */
	public INode getRawParentNode() {
		return m_node.getParent();
	}

	/**
	 * Get the hosting node, which is the list containing the passed node. For the
	 * container of a choice the choice is regarded as the list item. If the passed
	 * node is a list, it is returned itself.
	 *
	 * @param contextNode
	 *            Initial node, on which the id is called
	 * @return Hosting list node, or null if there is no such node
	 */
	public INode getHostingNode(INode contextNode) {
		if (accept(contextNode)==false) return null;

		if (contextNode instanceof ContainerDataNode && contextNode.getParent() instanceof ChoiceDataNode) {
			contextNode = contextNode.getParent();
		}

		if (!(contextNode instanceof ListDataNode)) {
			contextNode = contextNode.getParent();
		}

		return (contextNode instanceof ListDataNode) ? contextNode : null;
	}

	/**
	 * Returns the target node. For a list that is its first item, otherwise the
	 * node itself.
	 *
	 * @see #getHostingNode(INode)
	 * @see #getTypeNode(INode,Class)
	 * @param contextNode
	 *            Initial node, on which the id is called
	 * @return Target node, or null if there is no such node
	 */
	public INode getTargetNode(INode contextNode) {
		return getTargetNode(contextNode, null);
	}

	/**
	 * Same as {@link #getTargetNode(INode)} but will do an additional checks against class type.
	 * @param contextNode Initial node, on which the id is called
	 * @param type if the call will not return that node, that this routine
	 *            will return null
	 * @return Target node, or null if not
	 */
	public INode getTargetNode(INode contextNode, Class<? extends INode> type) {
		if (accept(contextNode)==false) return null;

		if (contextNode instanceof ListDataNode) contextNode = contextNode.getChildAt(0);
		if (contextNode == null) return null;
		if ((type != null) && type.isInstance(contextNode)) return contextNode;
		if (type == null) return contextNode;
		return null;
	}

	/**
	 * Get the target node but without the validity checks.
	 * @see #getTargetNode(INode)
	 * @param contextNode Initial node, on which the id is called
	 * @return Target node, or null if there is no such node
	 */
	public INode getRawTargetNode(INode contextNode) {
		return getRawTargetNode(contextNode, null);
	}

	/**
	 * Get the target node but without the validity checks.
	 * @see #getTargetNode(INode,Class)
	 * @param contextNode Initial node, on which the id is called
	 * @param type if the call will not return that node, that this routine
	 *            will return null
	 * @return Target node, or null if not
	 */
	public INode getRawTargetNode(INode contextNode, Class<? extends INode> type) {
		if (contextNode==null) return null;

		if (contextNode instanceof ListDataNode) contextNode = contextNode.getChildAt(0);
		if (contextNode == null) return null;
		if ((type != null) && type.isInstance(contextNode)) return contextNode;
		if (type == null) return contextNode;
		return null;
	}

	/**
	 * Returns the type node of the passed node. If a choice is asked for and the node is
	 * part of a choice, the choice is returned. For a list the first child of its bound
	 * schema node (or of the list itself if unbound) is returned, otherwise the node itself.
	 *
	 * @see #getTargetNode(INode)
	 * @param contextNode
	 *            Initial node, on which the id is called
	 * @param askingType
	 *            Type asked for
	 * @return Type node or null
	 */
	public INode getTypeNode(INode contextNode, Class<? extends INode> askingType) {
		if (accept(contextNode)==false) return null;

		if (ChoiceDataNode.class.isAssignableFrom(askingType) && (contextNode.getParent() instanceof ChoiceDataNode)) {
			return contextNode.getParent();
		}

		if (contextNode instanceof ListDataNode) {

			if (((ListDataNode) contextNode).isBound()) {
				ISchemaNode sn = ((ListDataNode) contextNode).getBoundSchemaNode();
				if (sn == null) return null;
				return sn.getChildAt(0);
			}

			return contextNode.getChildAt(0);
		}

		return contextNode;
	}

	/**
	 * Get all contexts of this node (currently one).
	 * @return List of contained contexts (currently only node type node contains a context)
	 */
	public List<DCtxt> getContexts() {
		Vector<DCtxt> result = new Vector<DCtxt>();
		DCtxt ctxt = getDCtxt();
		if (ctxt!=null) result.add(ctxt);
		return result;
	}

	/**
	 * Returns a list containing only the passed context.
	 * @param subElement Context to return.
	 * @return List containing the passed context
	 */
	public List<DCtxt> getContexts(DCtxt subElement) {
		Vector<DCtxt> result = new Vector<DCtxt>();
		result.add(subElement);
		return result;
	}

	/**
	 * Get the number of childs of the current node.
	 * @return Number of childs
	 * @throws CtxtException Invalid node
	 */
	public int getSize() throws CtxtException {
		return getSize(getNode());
	}

	/**
	 * Get the number of childs of the current node without specifying flags.
	 * @return Number of childs
	 */
	public int getRawSize() {
		return getRawSize(m_node);
	}

	/**
	 * Get the number of childs of the passed child
	 * @param node Node to get child number of.
	 * @return Number of childs or -1 if node is null
	 * @throws CtxtException Exception during getting the size occurred
	 */
	public int getSize(INode node) throws CtxtException {
		if (node==null) return -1;
		try {
			return node.getChildNumber(getFlags());
		} catch (InvalidOperationException e) {
			error(e);
			return -1;
		}
	}

	/**
	 * Get the number of childs of the passed child without specifying flags.
	 * @param node Node to get child number of.
	 * @return Number of childs or -1 if node is null
	 */
	public int getRawSize(INode node) {
		if (node==null) return -1;
		return node.getChildNumber();
	}

	/**
	 * Get the XPath path of the current node if possible.
	 * @return Resolved path or NULL if the path cannot be returned.
	 * @throws CtxtException
	 */
	public String getPath() throws CtxtException {
		XPathPointer pointer = getXPathPointer();
		if (pointer==null)return null;

		try {
			return pointer.getPath();
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * Get the path of the current node for the given type. If the type is NULL, XPath is used.
	 * @param type Desired path type
	 * @return Resolved path or NULL if the path cannot be returned.
	 * @throws CtxtException
	 */
	public String getPath(String type) throws CtxtException {
		PathPointer pointer = getPathPointer(type);
		if (pointer==null) {
			if (type==null) {
				error("Cannot evaluate path of unknown type");
			} else {
				error("Cannot evaluate path of type "+type);
			}
			return null;
		}

		try {
			return pointer.getPath();
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * Get the XPath path of the passed node.
	 * @param node Node to get path for
	 * @return Resolved path or NULL if the path cannot be returned.
	 * @throws CtxtException
	 */
	public String getPath(INode node) throws CtxtException {
		PathPointer pointer = getPathPointer(node,"XPath",getFlags());
		if (pointer==null) {
			return null;
		}

		try {
			return pointer.getPath();
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * Get the path of the passed node for the given type. If the type is NULL, XPath is used.
	 * @param node Node to get path for
	 * @param type Desired path type
	 * @return Resolved path or NULL if the path cannot be returned.
	 * @throws CtxtException
	 */
	public String getPath(INode node, String type) throws CtxtException {
		PathPointer pointer = getPathPointer(node,type,getFlags());
		if (pointer==null) {
			if (type==null) {
				error("Cannot evaluate path of unknown type");
			} else {
				error("Cannot evaluate path of type "+type);
			}
			return null;
		}

		try {
			return pointer.getPath();
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}
	}

	/**
	 * Strip the pointer type prefix from a path.
	 * @param path Path as passed to getNode, getValues, etc.
	 * @return Path without pointer type prefix
	 * @throws CtxtException
	 */
	public String getPathWithoutType(String path) throws CtxtException {
		return PathPointer.getWithoutType(path);
	}

	/**
	 * Get the value of VariableNode. If the passed node is a list, get first
	 * value of corresponding VariableNode.
	 *
	 * @param node
	 * @return value of the node, null if the resulting node is no VariableNode or
	 *         is not valid
	 * @throws CtxtException
	 */
	public String getValue(INode node) throws CtxtException {
		try {
			if (node instanceof ListDataNode) {
				node = node.getChildAt(0);
			}
			if ((node instanceof VariableDataNode) == false) return null;

			return (accept(node))? node.getValue(getFlags()) : null;
		} catch (InvalidOperationException e) {
			error(e);
			return null;
		}

	}

	/**
	 * Get the values of the node. If the node is a list, all the values of the
	 * corresponding list items are returned
	 *
	 * @param node
	 * @return Values of the Node, list is empty if the values are not valid.
	 * @throws CtxtException 
	 */
	public List<String> getValues(INode node) throws CtxtException {
		if (node == null) return null;

		Vector<String> values = new Vector<String>();
		if (!(node instanceof ListDataNode)) {
			String value = getValue(node);
			if (value != null) values.add(value);
			return values;
		}

		/*
		 * If the node is a list, collect the values of every list item
		 */
		List<INode> items = getListItems(node, null);
		if (items == null) return null;

		for (INode n : items) {
			try {
				String value = n.getValue(getFlags());
				if (value != null) values.add(value);
			} catch (InvalidOperationException e) {
				error(e);
			}
		}
		return values;
	}

	/**
	 * Checks if the passed node is instantiated.
	 * 
	 * @return true if the passed node is instantiated.
	 * @throws CtxtException 
	 */
	public boolean isExisting(INode node) throws CtxtException {
		if (node==null) return false;
		try {
			return node.isExisting();
		} catch (InvalidOperationException e) {
			error(e);
			return false;
		}
	}

	/**
	 * Checks if a node is valid.
	 * @param node Node to check.
	 * @return true if the given node is valid so can be traversed.
	 */
	public boolean isValid(INode node) {
		return ((node instanceof IDataNode)) && ((m_ctxt.opt.getNoSchema()) || (((IDataNode)node).isBound()));
	}

	/**
	 * Checks if a node is valid and, if only existing nodes are requested, exists.
	 * @throws CtxtException 
	 */
	public boolean accept(INode node) throws CtxtException {
		if (node==null) return false;
		try {
			if (isValid(node)==false) return false;
			if ((m_ctxt.opt.getExistingNodesOnly()==true) && (node.isExisting()==false)) {
				return false;
			}
			return true;
		} catch (InvalidOperationException e) {
			error(e);
			return false;
		}

	}

	/**
	 * Get the naming part of the passed node. This is the named node (for
	 * example not a list item).
	 *
	 * Normally if node is not a list item, node is returned.
	 *
	 * @return named node. if node is a list item, node.getParent() is
	 *         returned, else node
	 * @throws CtxtException Invalid node
	 */
	public INode getNamingNode(INode node) throws CtxtException {
		if (isValid(node)==false) return null;

		if (node.getParent() instanceof ListDataNode) {
			node = node.getParent();
		}

		if (node.getParent() instanceof ChoiceDataNode) {
			node = node.getParent();
		}

		if (accept(node)==false) return null;

		return node;
	}

	/**
	 * Remove a attribute from the specified node.
	 *
	 * @param node
	 * @param attributeName
	 * @return true if performed, false if any errors occur
	 * @throws CtxtException 
	 */
	public boolean removeAttribute(INode node, String attributeName) throws CtxtException {
		if (node==null) return false;
		OperationStatus status = OperationStatus.getOkStatus();
		node.removeAttribute(attributeName, status);
		return error(status);
	}

	/**
	 * Set a attribute value to the specified node.
	 *
	 * @param node
	 * @param attributeName
	 * @param value
	 * @return true if performed, false if any errors occur
	 * @throws CtxtException 
	 */
	public boolean setAttributeValue(INode node, String attributeName, String value) throws CtxtException {
		if (node==null) return false;
		PassiveAttribute attr = new PassiveAttribute(attributeName, new String[] {value});
		OperationStatus status = OperationStatus.getOkStatus();
		node.setAttribute(attr, status);
		return error(status);
	}

	/**
	 * Set a attribute value to the specified node.
	 *
	 * @param node
	 * @param attributeName
	 * @param values
	 * @return true if performed, false if any errors occur
	 * @throws CtxtException 
	 */
	public boolean setAttributeValues(INode node, String attributeName, String[] values) throws CtxtException {
		if (node==null) return false;
		PassiveAttribute attr = new PassiveAttribute(attributeName, values);
		OperationStatus status = OperationStatus.getOkStatus();
		node.setAttribute(attr, status);
		return error(status);
	}

	/**
	 * Get the first attribute value for the specifed node as string.
	 *
	 * @param node
	 * @param attributeName
	 * @param def Value to return in case the attribute does not exist or it has no values.
	 *
	 * @return First value of the attribute. If the attribute is empty or does not exists the default value is returned.
	 * @throws CtxtException 
	 */
	public String getAttributeValueString(INode node, String attributeName, String def) throws CtxtException {
		if (node==null) return def;
		IAttribute attribute = node.getAttribute(attributeName);
		if (attribute == null) return def;

		String[] values;
		try {
			values = attribute.getValues(node);
		} catch (InvalidOperationException e) {
			error(e);
			return def;
		}

		if ((values == null) || (values.length == 0)) return def;
		return values[0];
	}

	/**
	 * Get the first attribute value for the specifed node as boolean.
	 *
	 * @param node
	 * @param attributeName
	 * @param def Value to return in case the attribute does not exist or it has no values.
	 *
	 * @return First value of the attribute as boolean. If the attribute is empty or does not exists the default value is returned.
	 * @throws CtxtException 
	 */
	public boolean getAttributeValueBoolean(INode node, String attributeName, boolean def) throws CtxtException {
		if (node==null) return def;
		IAttribute attribute = node.getAttribute(attributeName);
		if (attribute == null) return def;

		String[] values;
		try {
			values = attribute.getValues(node);
		} catch (InvalidOperationException e) {
			error(e);
			return def;
		}

		if ((values == null) || (values.length == 0)) return def;
		return BooleanValues.toBoolean(values[0], false);
	}

	/**
	 * Get the first attribute value for the specifed node as integer.
	 *
	 * @param node
	 * @param attributeName
	 * @param def Value to return in case the attribute does not exist, has no values or cannot be parsed.
	 *
	 * @return First value of the attribute as integer. If the attribute is empty or does not exists the default value is returned.
	 * @throws CtxtException 
	 */
	public long getAttributeValueInt(INode node, String attributeName, long def) throws CtxtException {
		if (node==null) return def;
		IAttribute attribute = node.getAttribute(attributeName);
		if (attribute == null) return def;

		String[] values;
		try {
			values = attribute.getValues(node);
		} catch (InvalidOperationException e) {
			error(e);
			return def;
		}

		if ((values == null) || (values.length == 0)) return def;
		try {
			return IntegerValues.toInteger(values[0]);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Get the first attribute value for the specifed node as float.
	 *
	 * @param node
	 * @param attributeName
	 * @param def Value to return in case the attribute does not exist, has no values or cannot be parsed.
	 *
	 * @return First value of the attribute as float. If the attribute is empty or does not exists the default value is returned.
	 * @throws CtxtException 
	 */
	public double getAttributeValueFloat(INode node, String attributeName, double def) throws CtxtException {
		if (node==null) return def;
		IAttribute attribute = node.getAttribute(attributeName);
		if (attribute == null) return def;

		String[] values;
		try {
			values = attribute.getValues(node);
		} catch (InvalidOperationException e) {
			error(e);
			return def;
		}

		if ((values == null) || (values.length == 0)) return def;
		try {
			return Double.parseDouble(values[0]);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Get a combination of flags as used by the model to respect the current options.
	 * @return Flags as used in model.
	 */
	public int getFlags() {
		int flags = 0;
		if (m_ctxt.opt.getExistingNodesOnly()==true) flags |= 0x0001;

		// Map the combine options of the context to the node flags
		int opts = m_ctxt.opt.internalGetOptions();
		if ((opts & Opt.INTERNAL_OPT_FORBID_CC_PRECOMPILE)!=0) flags |= 0x2000;
		if ((opts & Opt.INTERNAL_OPT_FORBID_CC_LINK)!=0) flags |= 0x4000;
		if ((opts & Opt.INTERNAL_OPT_FORBID_CC_POSTBUILD)!=0) flags |= 0x8000;

		return flags;
	}

	/**
	 * @return NodeOperationExecutor instance or null if the node has no model
	 */
	public NodeOperationExecutor getExecutor() {
		DataModel model = getModel();
		if (model==null) return null;
		return NodeOperationExecutor.getExecutor(model);
	}

	/**
	 * Execute the passed operation, or add it to the transaction running in this thread.
	 * @param operation Operation to execute. Must not be null !
	 * @throws CtxtException Invalid node, could not process operation
	 */
	public void execute(AbstractOperation operation) throws CtxtException {
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		if (transaction!=null) {
			if (transaction.add(operation)==false) error("failed to execute operation "+operation.getLabel());
		} else {
			NodeOperationExecutor executor = getExecutor();
			if (executor==null) { error("Node has no model"); return; }

			OperationStatus status = OperationStatus.getOkStatus();
			executor.execute(operation, status);
			if (status.isOk()==false) error(status);
		}
	}

	/**
	 * Start a transaction. Returns true if the transaction could be started, false otherwise.
	 * @param label Transaction label
	 * @return True if necessary restrictions were fulfilled (not in another transaction).
	 * @throws CtxtException Invalid node, could not start transaction
	 */
	public boolean startTransaction(String label) throws CtxtException {
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		if (transaction!=null) { error("Transactions cannot be nested. Currently running transaction: "+transaction.getLabel()); return false; }

		transaction = TransactionOperation.start(this, label);
		if (transaction!=null) {
			s_transactions.put(Thread.currentThread(),transaction);
			return true;
		}
		return false;
	}

	/**
	 * Returns the label of the currently running transaction or null.
	 * @return Label of the currently running transaction or null if no transaction is currently running in this thread.
	 */
	public String getTransactionLabel() {
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		return (transaction!=null)? transaction.getLabel() : null;
	}

	/**
	 * Finish a transaction. If a transaction was running in this thread, it will be finished and the current transaction will be reset.
	 * @throws CtxtException Invalid node, could not finish transaction
	 */
	public boolean finishTransaction() throws CtxtException {
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		if (transaction==null) { error("No transaction currently running in this thread"); return false; }

		boolean finished = TransactionOperation.finish(transaction);
		s_transactions.remove(Thread.currentThread());
		return finished;
	}

	/**
	 * Cancel a started transaction and discard the operation without applying them to the data model.
	 * @throws CtxtException
	 */
	public boolean rollbackTransaction() throws CtxtException {
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		if (transaction==null) { error("No transaction currently running in this thread"); return false; }

		boolean rolledBack = TransactionOperation.rollback(transaction);
		s_transactions.remove(Thread.currentThread());
		return rolledBack;
	}

	/**
	 * Print the tree for the node at the passed path (or the current node if null) to the stream
	 * (or if no stream is specified to Log.getConsoleOutputStream()).
	 * @param path Path of the tree to print.
	 * @param oos Output stream
	 */
	public void printTree(String path, OutputStream oos) {
		if (oos==null) oos = Log.getConsoleOutputStream();
		if ((oos instanceof PrintStream)==false) oos = new PrintStream(oos);
		((PrintStream)oos).println("-------------------------------------------------------------------------------------------------------------------------");
		printTree(0,(path!=null)? getRawNode(path) : getRawNode(),false,(PrintStream)oos);
		((PrintStream)oos).println("-------------------------------------------------------------------------------------------------------------------------");
	}

	/**
	 * Print the tree for the passed index of the current node to the stream (or if no stream is specified to
	 * Log.getConsoleOutputStream()).
	 * @param idx index of node to print
	 * @param oos Output stream
	 */
	public void printTree(int idx, OutputStream oos) {
		if (oos==null) oos = Log.getConsoleOutputStream();
		if ((oos instanceof PrintStream)==false) oos = new PrintStream(oos);
		((PrintStream)oos).println("-------------------------------------------------------------------------------------------------------------------------");
		printTree(0,getRawNode(idx),false,(PrintStream)oos);
		((PrintStream)oos).println("-------------------------------------------------------------------------------------------------------------------------");
	}

	/**
	 * Internal method to print a node and recursively all nodes of the sub-tree.
	 * @param indent Current indent level
	 * @param node Node to print
	 * @param skipped Indicates that a filtered (not printed) parent-node has been skipped.
	 * @param os Output stream
	 */
	private void printTree(int indent, INode node, boolean skipped, PrintStream os) {
		if (node==null) return;

		if (printNode(indent,node,skipped,os)==true) {
			indent++;
			skipped=false;
		} else {
			skipped=true;
		}

		try {
			for (INode child : node.getChilds()) {
				printTree(indent,child,skipped,os);
			}
		} catch (Exception e) {
			os.println(s_indent.substring(0,indent*2)+"<ERROR: Failed to get childs>");
			/* if an exception occurs while getting the children we show an error and return. */
		}
	}

	/**
	 * Internal method to print a single node.
	 * @param indent Indent level
	 * @param node Node to be printed
	 * @param skipped Flag to indicate that a parent-node that is not printed has been skipped before.
	 * @param os Output stream
	 * @return True if the node has been printed.
	 */
	private boolean printNode(int indent, INode node, boolean skipped, PrintStream os) {
		String txt = toString(node,false);
		if (txt==null) return false;

		if (skipped == true) {
			if (node.getParent() != null) {
				os.println();
				try {
					os.println(node.getParent().getPathOfNode("XPath"));
				} catch (InvalidOperationException e) {
					// If the path cannot be determined, go on writing parts of the tree.
				}
			}
		}
		os.printf("%s%s\n",s_indent.substring(0,indent*3),txt);
		return true;
	}

	/**
	 * Create a textual representation of the passed node for debug purpose.
	 * @param node Node to get the string for.
	 * @param showPath Indicates that the full path should be printed instead of the name.
	 * @return Node description string or null is validity checks fail.
	 */
	public String toString(INode node, boolean showPath) {
		if (node == null) return null;
		if (isValid(node)==false) return null;

		String name = (showPath)? getPath(node) : node.getName();
		String type = getTypeString(node);
		String flags = getFlags(node);

		if (node instanceof VariableDataNode) {
			if (name==null) name = (node.getParent()!=null)? ("__"+node.getParent().getChildIndex(node)) : ("__");
			String value;
			try {
				value = node.getValue(0);
			} catch (InvalidOperationException e) {
				value="<ERROR>";
			}
			if (value==null) value="";
			return String.format("%s[%s]  %s = '%s'",type,flags,name,value);

		} else if (node.getParent() instanceof ChoiceDataNode) {
			if (showPath==true)  name = node.getName();
			String value = node.getParent().getName();
			if (value==null) value = "";
			return String.format("%s[%s]  %s(%s)",type,flags,value,name);

		} else if (node instanceof ChoiceDataNode) {
			String value;
			try {
				value = node.getValue(0);
			} catch (InvalidOperationException e) {
				value="<ERROR>";
			}
			if (value==null) value="";
			return String.format("%s[%s]  %s('%s')",type,flags,name,value);
		}

		return String.format("%s[%s]  %s",type,flags,name);
	}

	/**
	 * Return a string that will indicate the passed nodes type.
	 * @param node Node to get the type string for.
	 * @return Type string.
	 */
	protected String getTypeString(INode node) {

		// DATA NODES
		if (node instanceof ContainerDataNode) return "Ctr";
		else if (node instanceof ChoiceDataNode) return "Chc";
		else if (node instanceof ReferenceDataNode) return "Ref";
		else if (node instanceof VariableDataNode) {
			ISchemaNode schemaNode = ((IDataNode)node).getBoundSchemaNode();
			String varType = "Var";
			if (schemaNode instanceof StringSchemaNode) varType="String";
			if (schemaNode instanceof IntegerSchemaNode) varType="Int";
			if (schemaNode instanceof FloatSchemaNode) varType="Float";
			if (schemaNode instanceof BooleanSchemaNode) varType="Bool";
			if (isEnum(node)==true) return "Enum" + varType;
			return varType;
		}
		else if (node instanceof ListDataNode) {
			if (node.getAdapter(MapAdapter.class)!=null) return "Map";
			return "Lst";
		}

		// SCHEMA NODES
		else if (node instanceof ContainerSchemaNode) return "Ctr";
		else if (node instanceof ChoiceSchemaNode) return "Chc";
		else if (node instanceof ReferenceSchemaNode) return "Ref";
		else if (node instanceof IntegerSchemaNode) {
			if (isEnum(node)==true) return "EnumInt";
			return "Int";
		}
		else if (node instanceof FloatSchemaNode) {
			if (isEnum(node)==true) return "EnumFloat";
			return "Float";
		}
		else if (node instanceof BooleanSchemaNode) return "Bool";
		else if (node instanceof StringSchemaNode) {
			if (isEnum(node)==true) return "EnumString";
			return "String";
		}
		else if (node instanceof ListSchemaNode) {
			if ("MAP".equals(node.getNodeType())) return "Map";
			return "Lst";
		}
		else return "Unknown";
	}

	/**
	 * Returns true if the node has an enumeration value list attached.
	 * @param node Node to be checked
	 * @return True if the node has an enumeration value list attached.
	 */
	protected boolean isEnum(INode node) {
		if (node == null) return false;

		if (node instanceof ISchemaNode) {
			return (((ISchemaNode)node).getDataAttribute(IAttributeConstants.ATTR_RANGE)!=null);
		}
		return (node.getAttribute(IAttributeConstants.ATTR_RANGE)!=null);
	}

	/**
	 * Create a string describing the passed nodes flags.
	 * @param node
	 * @return
	 */
	protected String getFlags(INode node) {
		if (node==null) return "?";

		StringBuffer flags = new StringBuffer();

		if (node instanceof ISchemaNode) flags.append("V");
		try {
			if (isExisting(node)==true) flags.append("E");
		} catch (CtxtException e) {
			// Can be ignored in a Ctxt-Helper.
		}
		if (AttributeUtility.isReadOnly(node, ImplConfigClassAttribute.ConfigClass.TYPE.BOTH, 0x0800, OperationStatus.getOkStatus())==true) flags.append("R");

		if (node instanceof IDataNode) {
			ISchemaNode schemaNode = ((IDataNode)node).getBoundSchemaNode();
			try {
				if (((schemaNode!=null) && (schemaNode.getAttributeValueAsBoolean(IAttributeConstants.ATTR_OPTIONAL)==true))) flags.append("O");
			} catch (InvalidOperationException e) {
				// Can be ignored in a Ctxt-Helper.
			}
		}

		return flags.toString();
	}

	/**
	 * @param msg Message to print
	 * @throws CtxtException
	 */
	public void error(String msg) throws CtxtException {
		Debug.error(msg);
		if (Options.getThrowExceptions()==true) throw new CtxtException(msg);
	}

	/**
	 * @param msg Message to print
	 * @throws CtxtException
	 */
	public void warning(String msg) throws CtxtException {
		Debug.warning(msg);
	}

	/**
	 * @param e Exception to trigger
	 * @throws CtxtException
	 */
	public void error(Exception e) throws CtxtException {
		if (Options.getLogErrors()==true) ErrorLog.INSTANCE.log(e);
		if (Options.getThrowExceptions()==true) throw new CtxtException(e);
	}

	/**
	 * @param status Status to evaluate
	 * @return True if status ok.
	 * @throws CtxtException
	 */
	public boolean error(OperationStatus status) throws CtxtException {
		if (Options.getLogErrors()==true) ErrorLog.INSTANCE.log(status);
		if ((status.isOk()==false) && (Options.getThrowExceptions()==true)) throw new CtxtException(status);
		return status.isOk();
	}

	/**
	 * @param node Node to be checked.
	 * @param path Path that has been used to get the node (for debug purpose).
	 * @return
	 * @throws CtxtException
	 */
	public INode check(INode node, String path) throws CtxtException {
		if (node!=null) return node;
		error("Path "+path+" points to no valid node");
		return null;
	}

	/**
	 * @param node Node to be checked.
	 * @param idx Index that has been used to get the node (for debug purpose).
	 * @return
	 * @throws CtxtException
	 */
	public INode check(INode node, int idx) throws CtxtException {
		if (node!=null) return node;
		error("Index "+idx+" points to no valid node");
		return null;
	}

	/**
	 * Get the transaction logs of the transaction running in this thread.
	 * @return List of API level transaction logs.
	 */
	public List<TransactionLog> getTransactionLogs() {
		List<TransactionLog> logs = new Vector<TransactionLog>();
		TransactionOperation transaction = s_transactions.get(Thread.currentThread());
		if (transaction!=null) {
			for (AbstractNodeOperation operation : transaction.getNodeOperations()) {
				for (lorlara.tresos.datamodel2.data.operations.TransactionLog nonApiLog : operation.getTransactionLogs()) {
					TransactionLog apiLog = new TransactionLog(nonApiLog);
					logs.add(apiLog);
				}
			}
		}
		return logs;
	}

	/**
	 * Get the config class options from an ConfigClass instance to set it on DCtxt.
	 * @param contextClass Context class as currently used in DCtxt
	 * @return Config class options
	 */
	public static int getConfigClassOptionsForContext(ImplConfigClassAttribute.ConfigClass contextClass) {
		if (contextClass!=null) {
			switch (contextClass) {
			case PublishedInformation: return Opt.INTERNAL_OPT_FORBID_CC_PRECOMPILE | Opt.INTERNAL_OPT_FORBID_CC_LINK | Opt.INTERNAL_OPT_FORBID_CC_POSTBUILD;
			case PreCompile: return Opt.INTERNAL_OPT_FORBID_CC_LINK | Opt.INTERNAL_OPT_FORBID_CC_POSTBUILD;
			case Link: return Opt.INTERNAL_OPT_FORBID_CC_POSTBUILD;
			}
		}
		return 0;
	}

	/**
	 * Return the best INode for the passed DCtxt.
	 * @param dCtxt Source dCtxt
	 * @return Node instance that can be used to create extra pointers. Can return null if dCtxt is null.
	 */
	public static INode getNode(DCtxt dCtxt) {
		if (dCtxt==null) return null;

		HelpCtxt hcx = new HelpCtxt(dCtxt);
		INode node = hcx.getHelper().getNode();
		if (node==null) node = (hcx.getHelper().getModel()!=null)? hcx.getHelper().getModel().getRootNode() : null;
		return node;
	}

	/**
	 * Return a PathPointer for the passed DCtxt.
	 * @param dCtxt Source dCtxt
	 * @return Pointer instance. Can return null if dCtxt is null.
	 */
	public static PathPointer getPathPointer(DCtxt dCtxt) {
		if (dCtxt==null) return null;

		HelpCtxt hcx = new HelpCtxt(dCtxt);
		INode node = hcx.getHelper().getNode();
		if (node==null) node = (hcx.getHelper().getModel()!=null)? hcx.getHelper().getModel().getRootNode() : null;
		return new XPathPointer(node, hcx.getHelper().getFlags(), null);
	}

	/**
	 * Special DCtxt that returns public members of it's ContextHelper.
	 */
	private static class HelpCtxt extends DCtxt {
		/**
		 * Creates the internal HelpCtxt to ask from.
		 * @param parent
		 */
		public HelpCtxt(DCtxt parent) {
			super(parent);
		}

		/**
		 * @return ContextHelper instance
		 */
		public ContextHelper getHelper() {
			return m_helper;
		}
	}
}
