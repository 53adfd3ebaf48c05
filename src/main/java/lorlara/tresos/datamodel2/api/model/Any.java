package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.customdata.DefaultHandler;
import lorlara.tresos.datamodel2.api.customdata.internal.CustomAttributeRegistration;
import lorlara.tresos.datamodel2.api.customdata.internal.CustomAttributeRegistry;
import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.CopyOperation;
import lorlara.tresos.datamodel2.api.model.internal.DeleteAllOperation;
import lorlara.tresos.datamodel2.api.model.internal.DeleteAttributeOperation;
import lorlara.tresos.datamodel2.api.model.internal.DeleteOperation;
import lorlara.tresos.datamodel2.api.model.internal.MoveOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetAttributeOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetNameOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddInsertTypedOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundCopyOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundMoveOperation;
import lorlara.tresos.datamodel2.asc.attribute.CustomDataAttribute;
import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.lib2.util.converters.BooleanValues;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Short access methods. Similar to the XPath accessor this object provides methods to access
 * data model objects without a "full" context. However if a "full" context is needed this is returned. 
 * The terms node and context are used in different ways depending on the method.<br>
 * <br>
 * Type information accessed through the object will return type information of the actual 
 * node. However if a set method finds that it has to create a node that kind depends on the
 * target node.<br>
 * <br>
 * If an Any object is retrieved from the constructor DCtxt(path)/DCtxt(path, idx) or e.g. 
 * any("TgtNode") it points to the target node/variable that is automatically resolved by the 
 * DCtxt constructor. To avoid this behavior use methods like "anyCtxt", "anyCtxt(idx)", 
 * "anyCtxt(path, idx)", "anyCtxt(path)" that return a DCtxt object for the target node containing 
 * exactly a reference or choice node.<br>
 * To get an Any object for a target node explicitly use the get method like 
 * in DCtx("TgtNode").rCtxt().any
 * Any method that does not allow a reference or choice target node uses the (context).
 */
public class Any
{
	/**
	 * The constructor is package-private, so an Any is created only together with a ContextHelper,
	 * which holds the node all methods work on.
	 */
	Any(ContextHelper helper)
	{
		this.m_helper = helper;
	}
	
	// ***********************************************************
	//
	//	Get Name Methods
	//
	// ***********************************************************

	/**
	 * Returns the name of the (context-)node. This is null for variable and list-container.
	 * @return node's name or null
	 */
	public String getName() throws CtxtException
	{
		return getName(this.m_helper.getNode());
	}
	
	/**
	 * Returns the name of the idx-th node below the (context-)node.
	 * @param idx index of the node; first is 1
	 * @return name of idx-th node
	 */
	public String getName(int idx) throws CtxtException
	{
		// Indexes are 1-based, so 0 and negative values are rejected.
		Assert.assertTrue("idx must be > 0", idx>0);
		return getName(m_helper.getNode(idx, getCorrespondingNodeType()));
	}

	/**
	 * Returns the name of the target node.
	 * @param path target-path relative to the node
	 * @return name of the target-node
	 */
	public String getName(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getName(m_helper.getNode(path));
	}
		
	/**
	 * Returns the name of the index-th node below the target node.
	 * @param path target-path relative to the node
	 * @param idx index of the node; first is 1
	 * @return name of idx-th node or null
	 */
	public String getName(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return getName(m_helper.getNode(path, idx));
	}

	/**
	 * Return the name of the node
	 */
	String getName(INode node) throws CtxtException
	{
		if (node==null)
		{
			this.m_helper.error("node is not valid");
			return null;
		}
		// Resolution is limited to this object's node class. A mismatch yields null and the same
		// error as a missing node.
		node = this.m_helper.getTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			this.m_helper.error("node is not valid");
			return null;			
		}
		// A nameless node directly inside a list, such as a variable entry, reports the list's
		// name instead of null.
		if ((node.getName()==null) && (node.getParent() instanceof ListDataNode))
		{
			node = node.getParent();
		}
		return node.getName();
	}

	// ***********************************************************
	//
	//	Get Type / Kind Methods
	//
	// ***********************************************************
	
	/**
	 * Returns the kind of the node (ctr/chc/var/ref/unknown).
	 * @return kind of the node
	 */
	public int getKind() throws CtxtException
	{
		return getKind(this.m_helper.getNode());
	}

	/**
	 * Returns the kind of the target node (ctr/chc/var/ref/unknown).
	 * @param path relative path of the target node
	 * @return kind of the node
	 */
	public int getKind(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getKind(this.m_helper.getNode(path));
	}
	
	/*
	 * Returns the kind of the node (ctr/chc/var/ref/unknown).
	 */
	int getKind(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return UNKNOWN;
		}
		// The checks run in this order, so a node passing several of them gets the first matching
		// kind. LST is never returned here.
		if (m_helper.getDCtxt().ctr.isCtr(node))
		{
			return CTR;
		}
		else if (m_helper.getDCtxt().chc.isChc(node))
		{
			return CHC;
		}
		else if (m_helper.getDCtxt().var.isVar(node))
		{
			return VAR;
		}
		else if (m_helper.getDCtxt().ref.isRef(node))
		{
			return REF;
		}
		else
		{
			return UNKNOWN;			
		}
	}

	/**
	 * Returns the type of the node.
	 * @return type of the node
	 */
	public String getType() throws CtxtException
	{
		return getType(m_helper.getNode());
	}

	/**
	 * Returns the type of the node.
	 * @param path target-path relative to the node 
	 * @return type of the node
	 */
	public String getType(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getType(m_helper.getNode(path));
	}
	
	/**
	 * Returns the type of the node
	 */
	String getType(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return null;
		}
		// A node without a type gives "", so null only ever means the node was missing.
		String type = node.getNodeType(); 
		return (type!=null)?type:"";
	}

	// ***********************************************************
	//
	//	Get List Methods
	//
	// ***********************************************************

	/**
	 * If the (context) node is a list the name is returned. If the node is not a list 
	 * the name of the potential list is returned. The methods return null for the first instance of 
	 * multiple choices (only the second choice is wrapped in a list) for consistency.
	 * @return name of the list item parent or list
	 */
	public String getLstName() throws CtxtException
	{
		return getLstName(this.m_helper.getNode());
	}

	/**
	 * Returns the name of the lst or the lst-parent of the node.
	 * @param path target-path relative to the node
	 * @return name of the list
	 */
	public String getLstName(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getLstName(this.m_helper.getNode(path));
	}
	
	/* 
	 * Returns the name of the lst-parent and throws if the lst is not a list-item or a list.
	 */
	String getLstName(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("node is not valid");
			return null;
		}
		// A list item is replaced by its list, and a list is kept as it is. Anything else is an
		// error.
		if ((!(node instanceof ListDataNode)) && (node.getParent() instanceof ListDataNode))
		{
			node = node.getParent();
		}
		if (!(node instanceof ListDataNode))
		{
			usageNodeError(node, " is no list and is not part of a list");
			return null;			
		}
		return node.getName();
	}

	/**
	 * Returns the 1-based index of the upper-most list-parent of the ListDataItem
	 * in its parent that is a list. If the current node is no list -1 is returned.<br>
	 * <br>
	 * Further a list-item always has a nameless var-data parent that is not considered here 
	 * as wrapper and no lst.
	 */
	public int getLstIndex() throws CtxtException
	{
		return getLstIndex(this.m_helper.getNode());
	}

	/**
	 * Returns the 1-based index of the upper-most list-parent of the ListDataItem in its parent that is a list.
	 * @param path target-path relative to the node
	 */
	public int getLstIndex(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getLstIndex(this.m_helper.getNode(path));
	}

	int getLstIndex(INode node) throws CtxtException
	{
		// The list test is made on the hosting node, so the index is relative to that list.
		INode parent = m_helper.getHostingNode(node);
		if (!isLst(parent))
		{
			usageNodeError(node, "is no list");
			return -1;
		}
		node = m_helper.getTargetNode(node);
		// The target may sit one level below the entry that is the list's child. Stepping up once
		// lets the child index be taken from that entry. Deeper nesting fails the next check.
		if ((node!=null) && (node.getParent()!=parent))
			node = node.getParent();
		if ((node==null) || (node.getParent()!=parent))
		{
			m_helper.error("cannot determine list entry");
			return -1;
		}
		int index = parent.getChildIndex(node);
		// getChildIndex is 0-based, so 0 becomes 1. A negative result stays -1.
		return (index>=0)?(index+1):-1;
	}

	// ***********************************************************
	//
	//	Is-Mult / Is-Lst Methods
	//
	// ***********************************************************

	/**
	 * Returns true, if the node is a list (using the xpath collection(.)) or it is a multiplicity 
	 * container or variable (using the xpath collection(../*[name()=name(current())])).
	 * @return true, if it is a multi-context, false otherwise
	 */
	public boolean hasMult() throws CtxtException
	{
		return hasMult(this.m_helper.getNode());
	}

	/**
	 * Checks whether the target node is a multiplicity of a list. (See limitations at getLstIndex().)
	 * @param path target-path relative to the node
	 * @return true, if it is a multi-context, false otherwise
	 */
	public boolean hasMult(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return hasMult(this.m_helper.getNode(path));
	}

	boolean hasMult(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return false;
		}			
		// A list counts, and so does any node whose direct parent is a list. A node two levels
		// below a list does not.
		return isLst(node) || (node.getParent() instanceof ListDataNode);
	}

	
	/**
	 * Checks whether the node is a list.
	 * @return true if the node is a list, false otherwise
	 */
	public boolean isLst() throws CtxtException
	{
		return isLst(this.m_helper.getNode());
	}
	
	/**
	 * Checks whether the target node is a list.
	 * @param path target-path relative to the node
	 * @return true if the node is a list, false otherwise
	 */
	public boolean isLst(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return isLst(this.m_helper.getNode(path));
	}
	
	boolean isLst(INode node) throws CtxtException
	{
		if (!m_helper.accept(node))
		{
			usageNodeError(node, "is not valid");
			return false;
		}
		return (node instanceof ListDataNode);
	}

	/**
	 * Checks whether the node is a list and is a map.
	 * @return true if the node is a map, false otherwise
	 */
	public boolean isMap() throws CtxtException
	{
		return isMap(this.m_helper.getNode());
	}
	
	/**
	 * Checks whether the target node is a list and is a map.
	 * @param path target-path relative to the node
	 * @return true if the node is a map, false otherwise
	 */
	public boolean isMap(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return isMap(this.m_helper.getNode(path));
	}
	
	boolean isMap(INode node) throws CtxtException
	{
		if (!m_helper.accept(node))
		{
			usageNodeError(node, "is not valid");
			return false;
		}
		// A map is a list that also provides a MapAdapter, so every map is a list but not every
		// list is a map.
		return (node instanceof ListDataNode) && (node.getAdapter(MapAdapter.class)!=null);
	}

	// ***********************************************************
	//
	//	Get Target Context (use the context of the node instead of resolving it)
	//
	// ***********************************************************

	/**
	 * Returns a new context for the (context)-node. Use this or the get/getMult methods to
	 * switch the context instead of the to methods that force the resolution of a target/ref node.
	 * This method resolves node of type choice to their target but is able to resolve either. 
	 * If the target is a ReferenceDataNode the context of that node is returned.
	 * @return a valid DCtxt for the node list entry
	 */
	public DCtxt to() throws CtxtException
	{
		return to(this.m_helper.getNode());
	}

	/**
	 * Returns a new context for the target-node.
	 * @param idx index of the node in the context of the node
	 * @return a valid DCtxt for the node list entry
	 */
	public DCtxt to(int idx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		return to(this.m_helper.getNode(idx, getCorrespondingNodeType()));
	}
	
	/**
	 * Returns a new context for the target-node.
	 * @param path target-path relative to the node
	 * @return a valid DCtxt for the node list entry
	 */
	public DCtxt to(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return to(this.m_helper.getNode(path));
	}

	/**
	 * Returns a new context for the target-node.
	 * @param path target-path relative to the node
	 * @param idx index of the node in the context of the node
	 * @return a valid DCtxt for the node list entry
	 */
	public DCtxt to(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return to(this.m_helper.getNode(path, idx, getCorrespondingNodeType()));
	}
	
	/*
	 * Returns the new context for the target-node.
	 */
	DCtxt to(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return null;
		}			
		node = this.m_helper.getTargetNode(node);
		// to() and get() run the same checks, but to() then moves this helper onto the resolved
		// node and returns the existing DCtxt, so the caller's context changes; get() leaves this
		// object alone and builds a new context.
		if (!getCorrespondingNodeType().isInstance(node))
		{
			usageNodeError(node, "has wrong type");
			return null;
		}
		// From here on every method of this Any and of the returned DCtxt works on the new node,
		// not on the node the context started with.
		m_helper.setNode(node);
		return m_helper.getDCtxt();
	}

	/**
	 * Returns a new context for the (context)-node.
	 * @return a valid DCtxt for the node list entry
	 */
	public DCtxt get() throws CtxtException
	{
		return get(this.m_helper.getNode());
	}

	/**
	 * Returns a new context for the target-node.
	 * @param idx index of the node in the context of the node
	 * @return a new context for the target-node.
	 */
	public DCtxt get(int idx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		return get(this.m_helper.getNode(idx, getCorrespondingNodeType()));
	}
	

	/**
	 * Returns a new context for the target-node.
	 * @param path target-path relative to the node
	 * @return a new context for the target-node.
	 */
	public DCtxt get(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return get(this.m_helper.getNode(path));
	}
	
	/**
	 * Returns a new context for the target-node.
	 * @param path target-path relative to the node
	 * @param idx index of the node in the context of the node
	 * @return a new context for the target-node.
	 */
	public DCtxt get(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return get(this.m_helper.getNode(path, idx, getCorrespondingNodeType()));
	}

	/*
	 * Returns a new context for the target-node.
	 * @param node target node
	 * @return a new context for the target-node.
	 */
	DCtxt get(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return null;
		}			
		node = this.m_helper.getTargetNode(node);
		if (!getCorrespondingNodeType().isInstance(node))
		{
			usageNodeError(node, "has wrong type");
			return null;
		}
		// A fresh context is created, so this object keeps pointing at its previous node.
		return m_helper.getDCtxt().newCtxt(node);
	}


	/**
	 * Returns a list of contexts for the (context) list. If the (context)-node is no list the
	 * same list that is returned if the (context)-node is the list of the entry is returned.
	 * @return list of contexts or an empty list if the node is no list
	 */
	public List<DCtxt> getEntries() throws CtxtException
	{
		return getEntries(this.m_helper.getNode());
	}
	
	/**
	 * Returns a list of contexts for the list. The target node must be a list.
	 * @param path target-path relative to the node
	 * @return list of contexts or an empty list if the node is no list
	 */
	public List<DCtxt> getEntries(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getEntries(this.m_helper.getNode(path));
	}

	/**
	 * Returns multi-contexts for the MIExpr calculation on the current (multi-)context.
	 */
	public List<DCtxt> getAll(IMExpr expr) throws CtxtException
	{
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(this.m_helper.getContexts());
		// A null evaluation is passed through, and an empty list is returned as it is.
		if (l==null)
			return null;
		if (l.size()==0)
			return l;
		// A plain Any, whose kind is UNKNOWN, returns the evaluation unchanged. Typed subclasses
		// keep only contexts of their own kind, in a new list.
		if (getCorrespondingKind()==UNKNOWN)
			return l;
		Vector<DCtxt> v = new Vector<DCtxt>();
		for (DCtxt c: l)
		{
			if (c.any.getKind()!=getCorrespondingKind())
				continue;
			v.add(c);
		}
		return v;
	}
	
	/*
	 * Returns a list of contexts for the list. The target node must be a list.
	 * @param node target node
	 * @return list of contexts or an empty list if the node is no list
	 */
	List<DCtxt> getEntries(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node is not valid");
			return null;
		}			
		// Items are filtered by this object's node class. A null result is reported and gives
		// null, which is different from an empty list.
		List<INode> nodes = m_helper.getListItems(node, getCorrespondingNodeType());
		if (nodes==null)
		{
			usageNodeError(node, "node is invalid");
			return null;
		}
		Vector<DCtxt> v = new Vector<DCtxt>();
		for (INode n : nodes)
		{
			v.add(m_helper.getDCtxt().newCtxt(n));
		}
		return v;
	}

	/*
	 * Returns the corresponding node type that is valid for this object.
	 */
	Class<? extends INode> getCorrespondingNodeType()
	{
		// A plain Any accepts any IDataNode. The subclass decides which node class the idx lookups
		// and the type checks in to and get require.
		if (this instanceof Var) return VariableDataNode.class;
		else if (this instanceof Ref) return ReferenceDataNode.class;
		else if (this instanceof Chc) return ChoiceDataNode.class;
		else if (this instanceof Ctr) return ContainerDataNode.class;
		else return IDataNode.class;
	}

	int getCorrespondingKind()
	{
		if (this instanceof Var) return VAR;
		else if (this instanceof Ref) return REF;
		else if (this instanceof Chc) return CHC;
		else if (this instanceof Ctr) return CTR;
		else return UNKNOWN;		
	}
	
	// ***********************************************************
	//
	//	Get Size Methods
	//
	// ***********************************************************

	/**
	 * Returns the size of the list if the current context is a list, or a list-entry.
	 * If the node is a none-list-node 1 is returned, so if the method returns 1, the list 
	 * might be empty.
	 */
	public int getLstSize() throws CtxtException
	{
		return getLstSize(this.m_helper.getNode());
	}

	/**
	 * Returns the size of the list entries if the target node is a list, or a list-entry.
	 * If the target node is not valid -1 is returned. If the target node is neither a list
	 * nor contained in a list, 1 is returned.
	 * @param path target-path relative to the node
	 */
	public int getLstSize(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return getLstSize(this.m_helper.getNode(path));
	}
	
	int getLstSize(INode node) throws CtxtException
	{
		if (!m_helper.accept(node))
		{
			usageNodeError(node, "is not valid");
			return -1;
		}
		// A non-list node is replaced by its parent. When that parent is no list the answer is 1.
		// For example, an entry in a list of 3 gives 3, and a standalone node gives 1.
		if (!(node instanceof ListDataNode))
			node = node.getParent();
		if (!isLst(node))
			return 1;
		return m_helper.getSize(node);
	}

	// ***********************************************************
	//
	//	Delete Methods
	//
	// ***********************************************************

	
	/**
	 * Deletes the node.
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean delete() throws CtxtException
	{
		return delete(this.m_helper.getNode());
	}
	
	/**
	 * Deletes the idx-th node below the node.
	 * @param idx index of the node below the context
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean delete(int idx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		return delete(this.m_helper.getNode(idx, getCorrespondingNodeType()));
	}
	
	/**
	 * Deletes the node.
	 * @param path target-path relative to the node
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean delete(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return delete(this.m_helper.getNode(path));
	}

	/**
	 * Deletes the node.
	 * @param path target-path relative to the node
	 * @param idx index of the node below the context
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean delete(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return delete(this.m_helper.getNode(path, idx, getCorrespondingNodeType()));
	}

	/**
	 * Deletes the node.
	 * @param node target node
	 * @return true, if the node could be removed, false otherwise.
	 */
	boolean delete(INode node) throws CtxtException
	{
		node = this.m_helper.getTargetNode(node);
		if (node==null)
		{
			m_helper.error("node is not valid");
			return false;
		}			
		// Only nodes whose direct parent is a list can be deleted here; nsDelete skips this
		// requirement.
		if (!isLst(node.getParent()))
		{
			usageNodeError(node, " is not part of a list");
			return false;
		}
		return DeleteOperation.delete(this.m_helper, node);
	}

	/**
	 * Deletes the (context-) list item.
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean nsDelete() throws CtxtException
	{
		return nsDelete(this.m_helper.getNode());
	}
	
	/**
	 * Deletes the (context-) list item.
	 * @param path target-path relative to the node
	 * @return true, if the node could be removed, false otherwise.
	 */
	public boolean nsDelete(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return nsDelete(this.m_helper.getNode(path));
	}

	/**
	 * Deletes the (context node) list item.
	 * @param node target node
	 * @return true, if the node could be removed, false otherwise.
	 */
	boolean nsDelete(INode node) throws CtxtException
	{
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return false;
		}
		// This path requires only validity, not list membership.
		return DeleteOperation.delete(this.m_helper, node);
	}
	
	// ***********************************************************
	//
	//	Delete-All Methods
	//
	// ***********************************************************
	
	/**
	 * Deletes all items of the list that are referenced by the context-node.
	 * @return true, if all the nodes could be removed, false otherwise.
	 */
	public boolean deleteAll() throws CtxtException
	{
		return deleteAll(this.m_helper.getNode());
	}

	/**
	 * Deletes all items of the list that are referenced by the context node.
	 * @param path target-path relative to the node
	 * @return true, if all the nodes could be removed, false otherwise.
	 */
	public boolean deleteAll(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return deleteAll(this.m_helper.getNode(path));
	}

	/*
	 * Deletes all items of the list that are referenced by this node.
	 * @param node target node
	 * @return true, if all the nodes could be removed, false otherwise.
	 */
	boolean deleteAll(INode node) throws CtxtException
	{
		INode listNode = this.m_helper.getHostingNode(node);
		if (!isLst(listNode))
		{
			usageNodeError(node, "is not a list and not part of a list");
			return false;
		}
		// A null node class means every item of the list is deleted, whatever this object's
		// subclass is.
		List<INode> childs = this.m_helper.getListItems(listNode, null);
		if (childs==null)
		{
			usageNodeError(listNode, " cannot provide its chilren");
			return false;			
		}
		return DeleteAllOperation.deleteAll(this.m_helper, listNode, childs);
	}
	
	/**
	 * Deletes all list items that is referenced by the given expression from the current (multi-)context.
	 * @return true, if all the nodes could be removed, false otherwise.
	 */
	public boolean deleteAll(IMExpr expr) throws CtxtException
	{
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(this.m_helper.getContexts());
		// A null evaluation means failure. An empty evaluation means there is nothing to delete
		// and counts as success.
		if (l==null)
			return false;
		if (l.size()==0)
			return true;
		Vector<INode> v = new Vector<INode>();
		for (DCtxt c: l)
		{
			// Invalid contexts are skipped silently and do not make the result false.
			if (!c.isValid())
				continue;
			INode node = c.any.m_helper.getNode();
			// replace instances of multi-choice by the second choice 
			if ((node instanceof ContainerDataNode) &&
					(node.getParent()instanceof ChoiceDataNode))
				node = node.getParent();
			v.add(node);
		}
		return DeleteAllOperation.deleteAll(this.m_helper, v);
	}

	// ***********************************************************
	//
	//	Lst Move Methods
	//
	// ***********************************************************
	
	/**
	 * Moves the node to the new position.
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean move(int toIdx) throws CtxtException
	{
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return move(this.m_helper.getNode(), toIdx);
	}
	
	/**
	 * Moves the node at the given index to the new position.
	 * @param idx index of the node whereas the first one is 1
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean move(int idx, int toIdx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return move(this.m_helper.getNode(idx, getCorrespondingNodeType()), toIdx);
	}
	
	/**
	 * Moves the target node to the new position.
	 * @param path target-path relative to the node
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean move(String path, int toIdx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return move(this.m_helper.getNode(path), toIdx);
	}
	
	/**
	 * Moves the target node at the given index to the new position.
	 * @param path target-path relative to the node
	 * @param idx index of the node whereas the first one is 1
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean move(String path, int idx, int toIdx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return move(this.m_helper.getNode(path, idx, getCorrespondingNodeType()), toIdx);
	}

	/*
	 * Moves this node to the new position.
	 * @idx new index of the node whereas the first one is 1
	 */
	boolean move(INode node, int toIdx) throws CtxtException
	{
		// Public callers pass a 1-based index or -1, which is converted to 0-based here: 1 becomes
		// 0, 5 becomes 4, and -1 stays -1. Any value of 0 or below becomes -1.
		toIdx = (toIdx>0) ? toIdx-1 : -1; 
		node = this.m_helper.getTargetNode(node);
		if (node==null)
		{
			m_helper.error("node is not valid");
			return false;
		}			
		// The list test applies to what getHostingNode returns for the parent, unlike delete,
		// which tests the direct parent.
		if (!isLst(m_helper.getHostingNode(node.getParent())))
		{
			usageNodeError(node, " is not part of a list");
			return false;
		}
		return MoveOperation.move(this.m_helper, node, toIdx);
	}

	/**
	 * Copies the node to the new position.
	 * @param toIdx new index of the copied node whereas the first one is 1
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean copy(int toIdx) throws CtxtException
	{
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return copy(this.m_helper.getNode(), toIdx);
	}
	
	/**
	 * Copies the node at the given index to the new position.
	 * @param idx index of the node to copy whereas the first one is 1
	 * @param toIdx new index of the copied node whereas the first one is 1
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean copy(int idx, int toIdx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return copy(this.m_helper.getNode(idx, getCorrespondingNodeType()), toIdx);
	}
	
	/**
	 * Copies the target node to the new position.
	 * @param path target-path relative to the node
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean copy(String path, int toIdx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return copy(this.m_helper.getNode(path), toIdx);
	}
	
	/**
	 * Copies the target node at the given index to the new position.
	 * @param path target-path relative to the node
	 * @param idx index of the node whereas the first one is 1
	 * @param toIdx new index of the node whereas the first one is 1
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean copy(String path, int idx, int toIdx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return copy(this.m_helper.getNode(path, idx, getCorrespondingNodeType()), toIdx);
	}
	
	/*
	 * Copies this node to the new position.
	 * @idx new index of the node whereas the first one is 1
	 */
	boolean copy(INode node, final int toIdx) throws CtxtException
	{
		// toIdx is final, so the 0-based value goes into toIdx2: 3 becomes 2, and -1 stays -1.
		int toIdx2 = (toIdx>0) ? toIdx-1 : -1; 
		node = this.m_helper.getTargetNode(node);
		if (node==null)
		{
			m_helper.error("node is not valid");
			return false;
		}			
		if (!isLst(m_helper.getHostingNode(node.getParent())))
		{
			usageNodeError(node, " is not part of a list");
			return false;
		}
		// Only the entry and the target index are given; the position is inside the same list.
		return CopyOperation.copy(this.m_helper, node, null, toIdx2);
	}

	// ***********************************************************
	//
	//	Direct Name Space (ns) set methods (accessing data without creating
	//	a full context)
	//
	// ***********************************************************

	/**
	 * Renames the context-node of the list item.
	 * @param name new node's name 
	 * @return true, if the node could be renamed, false otherwise.
	 */
	public boolean nsRename(String name) throws CtxtException
	{
		return nsRename(this.m_helper.getNode(), name);
	}

	/**
	 * Renames the target node.
	 * @param path path relative the context-node 
	 * @param name new node's name 
	 * @return true, if the node could be renamed, false otherwise.
	 */
	public boolean nsRename(String path, String name) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return nsRename(this.m_helper.getNode(path), name);
	}

	/*
	 * Renames the given node by using the node type.
	 * @param node node's target node to rename
	 * @param name new node's name
	 */
	boolean nsRename(INode node, String name) throws CtxtException
	{
		// Variables directly inside a list are nameless entries, so renaming them is rejected even
		// before validity is checked.
		if ((node instanceof VariableDataNode) && (node.getParent() instanceof ListDataNode))
		{
			usageNodeError(node, " cannot have a name");
			return false;
		}
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return false;
		}
		return SetNameOperation.setName(m_helper, node, name);
	}

	// ***********************************************************
	//
	//	Direct Name Space Move Methods
	//
	// ***********************************************************
	
	/**
	 * Moves the target node to the new position. The name parameter might be null, then
	 * the name is taken from the node object. The toCtx can be the current context but not its 
	 * children.
	 * @param toCtx new parent of the node. 
	 * @param toIdx new index of the node or -1 for append
	 * @param newName new name of the node
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean nsMove(DCtxt toCtx, int toIdx, String newName) throws CtxtException
	{
		// toIdx must be at least 1 or exactly -1; 0 is rejected.
		Assert.assertNotNull("toCtxt", toCtx);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return nsMove(this.m_helper.getNode(), toCtx.any.m_helper.getNode(), toIdx, newName);
	}

	/**
	 * Moves the target node to the new position. The name parameter might be null, then
	 * the name is taken from the node object. The toCtx can be the current context but not its 
	 * children.
	 * @param path node's target path to be moved
	 * @param toCtx new parent of the node. 
	 * @param toIdx new index of the node or -1 for append
	 * @param newName new name of the node
	 * @return true, if the node could be moved, false otherwise.
	 */
	public boolean nsMove(String path, DCtxt toCtx, int toIdx, String newName) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertNotNull("toCtxt", toCtx);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return nsMove(this.m_helper.getNode(path), toCtx.any.m_helper.getNode(), toIdx, newName);
	}

	/*
	 * Moves this node to the new position.
	 * @idx new index of the node whereas the first one is 1
	 */
	boolean nsMove(INode node, INode toNode, int toIdx, String name) throws CtxtException
	{
		// The same 1-based to 0-based conversion as move: 1 becomes 0, and -1 stays -1 for append.
		toIdx = (toIdx>0) ? toIdx-1 : -1; 
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return false;
		}
		// The source is checked before the destination. The destination comes from toCtx's own
		// helper.
		if (!m_helper.isValid(toNode))
		{
			usageNodeError(toNode, " is not valid");
			return false;
		}
		return UnboundMoveOperation.move(this.m_helper, node, toNode, toIdx, name);
	}

	// ***********************************************************
	//
	//	Direct Name Space Copy Methods
	//
	// ***********************************************************

	/**
	 * Copies the target node to the new position. The name parameter might be null, then
	 * the name is taken from the node object.
	 * @param toCtx new parent of the node. 
	 * @param toIdx new index of the node or -1 for append
	 * @param newName new name of the node
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean nsCopy(DCtxt toCtx, int toIdx, String newName) throws CtxtException
	{
		Assert.assertNotNull("toCtxt", toCtx);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return nsCopy(this.m_helper.getNode(), toCtx.any.m_helper.getNode(), toIdx, newName);
	}

	/**
	 * Copies the target node to the new position. The name parameter might be null, then
	 * the name is taken from the node object. The toCtx can be the current context but not its 
	 * children.
	 * @param path node's target path to be copied
	 * @param toCtx new parent of the node. 
	 * @param toIdx new index of the node or -1 for append
	 * @param newName new name of the node
	 * @return true, if the node could be copied, false otherwise.
	 */
	public boolean nsCopy(String path, DCtxt toCtx, int toIdx, String newName) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertNotNull("toCtxt", toCtx);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx>0) || (toIdx==-1));
		return nsCopy(this.m_helper.getNode(path), toCtx.any.m_helper.getNode(), toIdx, newName);
	}

	/*
	 * Copies this node to the new position.
	 * @idx new index of the node whereas the first one is 1
	 */
	boolean nsCopy(INode node, INode toNode, int toIdx, String name) throws CtxtException
	{
		// The same index conversion as nsMove: 2 becomes 1, and -1 stays -1 for append.
		toIdx = (toIdx>0) ? toIdx-1 : -1; 
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return false;
		}
		if (!m_helper.isValid(toNode))
		{
			usageNodeError(toNode, " is not valid");
			return false;
		}
		return UnboundCopyOperation.copy(this.m_helper, node, toNode, toIdx, name);
	}
	
	// ***********************************************************
	//
	//	Direct Name Space Adding Methods
	//
	// ***********************************************************

	
	/**
	 * Adds a new list item to the context-node. The context-node becomes the new context of the
	 * new list item. If the name is null, the name of the last item in the list, when it 
	 * exists, is used.
	 * @param type new node's type 
	 * @param name new node's name
	 * @return context for the new node or null
	 */
	public DCtxt nsAddLst(String type, String name) throws CtxtException
	{
		return nsAddLst(this.m_helper.getNode(), type, name);
	}

	/**
	 * Adds a new list item to the target node. Be aware that the resulting context is not the target 
	 * node but the new node in the added list. If the name is null, the name of the last item 
	 * in the list, when it exists, is used.
	 * @param path relative path to the target node, that must exist
	 * @param type new node's type 
	 * @param name new node's name
	 * @return context of the new list item or null
	 */
	public DCtxt nsAddLst(String path, String type, String name) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return nsAddLst(this.m_helper.getNode(path), type, name);
	}

	/**
	 * Insert a new list item to the context-node. The context-node becomes the new context of the
	 * new list item. 
	 * If the name is null, the name of the last item in the list, when it 
	 * exists, is used.
	 * @param idx index of the item inside the list whereas the first one is 1 
	 * @param type new node's type 
	 * @param name new node's name
	 * @return context for the new node or null
	 */
	public DCtxt nsInsertLst(int idx, String type, String name) throws CtxtException
	{
		return nsInsertLst(this.m_helper.getNode(), idx, type, name);
	}

	/**
	 * Inserts a new list item to the target node. Be aware that the resulting context is not the target 
	 * node but the new node in the added list. If the name is null, the name of the last item 
	 * in the list, when it exists, is used.
	 * @param path relative path to the target node, that must exist
	 * @param idx index of the item inside the list whereas the first one is 1 
	 * @param type new node's type 
	 * @param name new node's name
	 * @return context of the new list item or null
	 */
	public DCtxt nsInsertLst(String path, int idx, String type, String name) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return nsInsertLst(this.m_helper.getNode(path), idx, type, name);
	}
	
	/*
	 * Adds a new list item the list given by node. Be aware that the resulting context is not the node 
	 * that was given here but the new node in the added list.
	 * If the name is null, the name of the last item in the list, when it exists, is used.
	 */
	DCtxt nsAddLst(INode node, String type, String name) throws CtxtException
	{		
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return null;
		}			
		// A list is requested as the new node's class, and the returned context is that of the new
		// item, not of node.
		return UnboundAddInsertTypedOperation.addTyped(this.m_helper, node, ListDataNode.class, type, name, null);
	}
	
	/*
	 * Inserts a new list item into the list given by node. Be aware that the resulting context is not the node 
	 * that was given here but the new node in the added list.
	 * If the name is null, the name of the last item in the list, when it exists, is used.
	 */
	DCtxt nsInsertLst(INode node, int idx, String type, String name) throws CtxtException
	{		
		if (!m_helper.isValid(node))
		{
			usageNodeError(node, " is not valid");
			return null;
		}			
		// The 1-based idx becomes 0-based, so 1 becomes 0. This overload has no assertion on idx.
		return UnboundAddInsertTypedOperation.insertTyped(this.m_helper, node, idx-1, ListDataNode.class, type, name, null);
	}
	
	// ***********************************************************
	//
	//	Is-Valid / Is-Existing Methods
	//
	// ***********************************************************

	/**
	 * Returns true if the context is valid, i.e. it can return a node.
	 * @return true, if context is valid, false otherwise.
	 */
	public boolean isValid()
	{
		return isValid(this.m_helper.getNode());
	}

	/**
	 * Returns true if the given target-node is valid, i.e. this is the case when the target or intermediate
	 * nodes are variables, references or choices.
	 */
	public boolean isValid(int idx)
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		return isValid(this.m_helper.getNode(idx, getCorrespondingNodeType()));
	}

	/**
	 * Returns true if the given target-node is valid, i.e. this is the case when the target or intermediate
	 * nodes are variables, references or choices.
	 */
	public boolean isValid(String path)
	{
		Assert.assertNotEmpty("path", path);
		return isValid(this.m_helper.getNode(path));
	}

	/**
	 * Returns true if the given target-node is valid, i.e. this is the case when the target or intermediate
	 * nodes are variables, references or choices.
	 */
	public boolean isValid(String path, int idx)
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return isValid(this.m_helper.getNode(path, idx, getCorrespondingNodeType()));
	}

	/*
	 * Returns true if the given target-node is valid, i.e. this is the case when the target or intermediate
	 * nodes are variables, references or choices.
	 */
	boolean isValid(INode node)
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return false;			
		}
		// This uses the raw target lookup, as isExisting and the enable methods do, rather than
		// getTargetNode as get and to do.
		node = m_helper.getRawTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return false;			
		}
		return m_helper.isValid(node);
	}

	/**
	 * Returns true, if the context refers to an existing (none virtual) node. If the context node is a 
	 * choice it has been resolved. This method is more powerful than isValid(), but may 
	 * cause an operation-status error in case corresponding action could not be executed.
	 * @return true, if context actually exists, false otherwise.
	 */
	public boolean isExisting() throws CtxtException
	{
		// This starts from getRawNode, while isValid() starts from getNode.
		return isExisting(this.m_helper.getRawNode());
	}

	/**
	 * Returns true, if the target node refers to an existing (none virtual) node. This method is more 
	 * powerful than isValid(), but may cause an operation-status error in case corresponding 
	 * action could not be executed.
	 */
	public boolean isExisting(int idx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		return isExisting(this.m_helper.getRawNode(idx));
	}

	/**
	 * Returns true, if the target node refers to an existing (none virtual) node. This method is more 
	 * powerful than isValid(), but may cause an operation-status error in case corresponding 
	 * action could not be executed.
	 */
	public boolean isExisting(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		return isExisting(this.m_helper.getRawNode(path));
	}

	/**
	 * Returns true, if the target node refers to an existing (none virtual) node. This method is more 
	 * powerful than isValid(), but may cause an operation-status error in case corresponding 
	 * action could not be executed.
	 */
	public boolean isExisting(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		return isExisting(this.m_helper.getRawNode(path, idx));
	}
	
	/*
	 * Returns true, if the target node refers to an existing (none virtual) node. This method is more 
	 * powerful than isValid(), but may cause an operation-status error in case corresponding 
	 * action could not be executed.
	 */
	boolean isExisting(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return false;			
		}
		node = m_helper.getRawTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return false;			
		}
		return m_helper.isExisting(node);
	}

	// ***********************************************************
	//
	//	Enable / Disable Methods
	//
	// ***********************************************************

	/**
	 * Changes the enable state of the context-node. A bound node must be optional,
	 * otherwise false is returned.
	 * @param enable the new enable state
	 */
	public boolean setEnable(boolean enable) throws CtxtException
	{
		return setEnable(this.m_helper.getRawNode(), enable);
	}

	/**
	 * Changes the enable state of a node. A bound node must be optional,
	 * otherwise false is returned.
	 * @param path target-path relative to the node
	 * @param enable the new enable state
	 * @throws CtxtException 
	 */
	public boolean setEnable(String path, boolean enable) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		// This overload also starts from getRawNode, like setEnable(), and reports the path when
		// nothing is found there.
		INode node = this.m_helper.getRawNode(path);
		if (node==null)
		{
			this.m_helper.error("Node at path " + path + " does not exist");
			return false;			
		}
		return setEnable(node, enable);
	}

	/**
	 * Changes the enable state of a node. A bound node must be optional,
	 * otherwise false is returned.
	 * @param node node to change enable state
	 * @param enable the new enable state
	 * @throws CtxtException 
	 */
	boolean setEnable(INode node, boolean enable) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return false;			
		}
		INode rawNode = m_helper.getRawTargetNode(node, getCorrespondingNodeType());
		if (rawNode==null)
		{
			m_helper.error("Node has wrong type");
			return false;
		}
		
		// The early success needs the attribute to be explicitly present and to match. If it is
		// absent, the value is written even when the requested state equals what isEnabled
		// reports, so the state becomes explicit. isEnabled receives the original node and
		// resolves it again itself.
		if (rawNode.hasAttribute(IAttributeConstants.ATTR_ENABLE) && isEnabled(node)==enable)
		{
			// SUCCESS, value is already set
			return true;
		}
		
		// Only unbound data nodes may change their enable state without being optional
		if (!(rawNode instanceof IDataNode) || ((IDataNode)rawNode).isBound())
		{
			boolean isOptional;
			try
			{
				// A failure to determine optionality is reported with the exception's status.
				isOptional = AttributeUtility.isOptional(rawNode);
			}
			catch (InvalidOperationException ex)
			{
				m_helper.error(ex.getStatus());
				return false;
			}
			// A bound node, or a node that is not an IDataNode, that is not optional returns false
			// without any error being reported.
			if (!isOptional)
				return false;
		}
		return SetAttributeOperation.setAttribute(m_helper, rawNode, IAttributeConstants.ATTR_ENABLE, 
				BooleanValues.fromBoolean(enable, false));
	}

	/**
	 * Checks whether the context-node is enabled.
	 * @return true, if the node is enabled, false otherwise.
	 */
	public boolean isEnabled() throws CtxtException
	{
		return isEnabled(this.m_helper.getRawNode());
	}

	/**
	 * Checks whether the target node is enabled.
	 * @param path target-path relative to the node
	 * @return true, if the node is enabled, false otherwise.
	 */
	public boolean isEnabled(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		INode node = this.m_helper.getRawNode(path);
		if (node==null)
		{
			this.m_helper.error("Node at path " + path + " does not exist");
			return false;			
		}
		return isEnabled(node);
	}
	
	/**
	 * Checks whether the target node is enabled.
	 * @param node node to check
	 * @return true, if the node is enabled, false otherwise.
	 */
	boolean isEnabled(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return false;			
		}
		node = this.m_helper.getRawTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return false;
		}
		return m_helper.getAttributeValueBoolean(node, IAttributeConstants.ATTR_ENABLE, false);
	}

	// ***********************************************************
	//
	//	ReadOnly Methods
	//
	// ***********************************************************

	/**
	 * Returns the readonly state of the current context
	 * @return true, if the node is readonly, false otherwise.
	 */
	public boolean isReadonly() throws CtxtException
	{
		INode node = this.m_helper.getNode();
		return isReadonly(node);
	}
	
	/**
	 * Returns the readonly state of the idx-th node
	 * @return true, if the node is readonly, false otherwise.
	 */
	public boolean isReadonly(int idx) throws CtxtException
	{
		Assert.assertTrue("idx must be > 0", idx>0);
		INode node = this.m_helper.getNode(idx, getCorrespondingNodeType());
		// The idx and path overloads return false silently for a missing node, while the
		// no-argument overload passes null on and reports "Node does not exist".
		if (node==null)
			return false;
		return isReadonly(node);
	}

	/**
	 * Returns the readonly state of the target node
	 * @param path target-path relative to the node
	 * @return true, if the node is readonly, false otherwise.
	 */
	public boolean isReadonly(String path) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		INode node = this.m_helper.getNode(path);
		if (node==null)
			return false;
		return isReadonly(node);
	}

	/**
	 * Returns the readonly state of the target node
	 * @param path target-path relative to the node
	 * @return true, if the node is readonly, false otherwise.
	 */
	public boolean isReadonly(String path, int idx) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx>0);
		INode node = this.m_helper.getNode(path, idx, getCorrespondingNodeType());
		if (node==null)
			return false;
		return isReadonly(node);
	}

	/**
	 * Returns the readonly state of the given node
	 * @param node node to check
	 * @return true, if the node is readonly, false otherwise.
	 */
	boolean isReadonly(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return false;			
		}
		node = m_helper.getTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return false;			
		}
		OperationStatus status = OperationStatus.getOkStatus();
		boolean readOnly = AttributeUtility.isReadOnly(node, 
				ImplConfigClassAttribute.ConfigClass.TYPE.BOTH, 2048, status);
		// If the read-only state cannot be determined, an error is reported and the node is
		// treated as not read-only.
		if (!status.isOk())
		{
			m_helper.error("Cannot get readonly state of node");
			return false;
		}
		return readOnly;
	}

	// ***********************************************************
	//
	//	error methods
	//
	// ***********************************************************
	

	/**
	 * if the ctxt is invalid also the message contains that information.
	 * @param msg message to tell to the user
	 */
	void usageNodeError(String msg) throws CtxtException
	{
		String path = m_helper.getPath();
		m_helper.error("context-node at " + path + " " + msg);
	}
	
	/**
	 * if the ctxt is invalid also the message contains that information.
	 * @param msg message to tell to the user
	 */
	void usageNodeError(String path, String msg) throws CtxtException
	{
		// "??" fills in for an unknown path so the message still names a location.
		if (path==null)
			path="??";
		m_helper.error("node at " + path + " " + msg);
	}
	
	/**
	 * if the ctxt is invalid also the message contains that information.
	 * @param msg message to tell to the user
	 */
	void usageNodeError(INode node, String msg) throws CtxtException
	{
		String path = m_helper.getPath(node);
		if (path==null)
			path="??";
		m_helper.error("node at " + path + " " + msg);
	}
	
	/**
	 * if the ctxt is invalid also the message contains that information.
	 * @param msg message to tell to the user
	 */
	void usageError(String msg) throws CtxtException
	{
		String path = m_helper.getPath();
		m_helper.error(msg + " for context " + path );
	}
	
	/**
	 * If the ctxt is invalid also the message contains this information.
	 * @param msg message to tell to the user
	 */
	void usageError(String path, String msg) throws CtxtException
	{
		if (path==null)
			path="??";
		m_helper.error(msg + " for node at " + path);
	}
	
	/**
	 * If the ctxt is invalid also the message contains this information.
	 * @param msg message to tell to the user
	 */
	void usageError(INode node, String msg) throws CtxtException
	{
		String path = m_helper.getPath(node);
		if (path==null)
			path="??";
		m_helper.error(msg + " for node at " + path);
	}	


	/**
	 * to() replaces the node held here, and that change applies to every later call made through
	 * this object.
	 */
	ContextHelper m_helper;

	// ***********************************************************
	//
	//	Kind constants
	//
	// ***********************************************************

	/**
	 * Constant referring to the UNKNOWN Kind
	 */
	public final static int UNKNOWN = 0;

	/**
	 * Constant referring to the CTR Kind
	 */
	public final static int CTR = 1;

	/**
	 * Constant referring to the CHC Kind
	 */
	public final static int CHC = 2;

	/**
	 * Constant referring to the VAR Kind
	 */
	public final static int VAR = 3;

	/**
	 * Constant referring to the REF Kind
	 */
	public final static int REF = 4;

	/**
	 * Constant referring to the LST Kind
	 */
	public final static int LST = 5;
	
	
	// ***********************************************************
	//
	//	Importer info constants
	//
	// ***********************************************************

	/**
	 * From an unknown origin
	 */
	public final static int UNKNOWN_ORIGIN = 0;
	
	/**
	 * Set value was manually edited.
	 */
	public final static int MANUAL_EDITED = 2;
	
	/** 
	 * Set value that is equal the default value.
	 */
	public final static int DEFAULT_VALUE = 4;
	
	/** 
	 * Set value that is calculated.
	 */
	public final static int CALCULATED = 8;
	
	/** 
	 * Set value that is calculated and equal the default value.
	 */
	public final static int CALCULATED_DEFAULT_VALUE = 12;
	
	/** 
	 * Set value that was done by "pre"-configuration.
	 */
	public final static int PRE_CONFIGRED = 16;
	
	/** 
	 * Recommended value.
	 */
	public final static int RECOMMENDED = 32;
	
	/**
	 * Value was imported.
	 */
	public final static int IMPORTED = 64;	

	// ***********************************************************
	//
	//	Importer info methods
	//
	// ***********************************************************

		
	/**
	 * Returns information about auxiliary information, if the target node
	 * was calculated for example. This is a shortcut of the ImporterInfo class.
	 */
	public int getImporterInfo() throws CtxtException
	{
		return getImporterInfo(	this.m_helper.getNode()); 
	}
	
	/**
	 * Returns information about auxiliary information, if the target node
	 * was calculated for example. This is a shortcut of the ImporterInfo class.
	 */
	public int getImporterInfo(int idx) throws CtxtException
	{
		// The importer overloads do not assert idx or path and do not pass a node class to
		// getNode; the node class is applied afterwards through getTargetNode.
		return getImporterInfo(	this.m_helper.getNode(idx)); 
	}
	
	/**
	 * Returns information about auxiliary information, if the target node
	 * was calculated for example. This is a shortcut of the ImporterInfo class.
	 */
	public int getImporterInfo(String path) throws CtxtException
	{
		return getImporterInfo(	this.m_helper.getNode(path)); 
	}
	
	/**
	 * Returns information about auxiliary information, if the target node
	 * was calculated for example. This is a shortcut of the ImporterInfo class.
	 */
	public int getImporterInfo(String path, int idx) throws CtxtException
	{
		return getImporterInfo(	this.m_helper.getNode(path, idx)); 
	}
	
	/*
	 * Returns details of auxiliary information, if the target node
	 * was calculated for example. This is a shortcut of the ImporterInfo class.
	 */
	private int getImporterInfo(INode node) throws CtxtException
	{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return UNKNOWN_ORIGIN;
		}
		node = m_helper.getTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return UNKNOWN_ORIGIN;			
		}

		return lorlara.tresos.datamodel2.utility.ImporterInfo.getType(node);		
	}
	
	/**
	 * Returns information about auxiliary information, if the target node
	 * was calculated for example. Might return an empty array. This is a shortcut of the ImporterInfo class.
	 */
	public ImporterInfo[] getImporterInfos()
	{
		lorlara.tresos.datamodel2.utility.ImporterInfo internalIInfos[] =
			lorlara.tresos.datamodel2.utility.ImporterInfo.getImporterInfos(this.m_helper.getNode());
		// There is one wrapper per internal entry; with no entries the result is an empty array,
		// not null.
		ImporterInfo result[] = new ImporterInfo[internalIInfos.length];
		for (int i=0; i < internalIInfos.length; i++)
		{
			result[i] = new ImporterInfo(internalIInfos[i]);
		}
		return result;
	}
	
	/**
	 * Returns a value describing the source of the target nodes value. Might return null. 
	 */
	public String getImporterName() throws CtxtException{
		return getImporterName(this.m_helper.getNode());
	}
	
	/**
	 * Returns a value describing the source of the target nodes value. Might return null. 
	 */
	public String getImporterName(int idx) throws CtxtException{
		return getImporterName(this.m_helper.getNode(idx));
	}
	
	/**
	 * Returns a value describing the source of the target nodes value. Might return null. 
	 */
	public String getImporterName(String path) throws CtxtException{
		return getImporterName(this.m_helper.getNode(path));
	}
	
	/**
	 * Returns a value describing the source of the target nodes value. Might return null. 
	 */
	public String getImporterName(String path, int idx) throws CtxtException{
		return getImporterName(this.m_helper.getNode(path, idx));
	}
	/**
	 * Returns a value describing the source of the target nodes value. Might return null. 
	 */
	private String getImporterName(INode node) throws CtxtException{
		if (node==null)
		{
			m_helper.error("Node does not exist");
			return null;			
		}
		node = m_helper.getTargetNode(node, getCorrespondingNodeType());
		if (node==null)
		{
			m_helper.error("Node has wrong type");
			return null;			
		}
		// A node without import-info properties gives null without an error being reported.
		if (node.getAttributeProperties(IAttributeConstants.ATTR_IMPORT_INFO) == null){
			return null;
		}
		try{
			String impName = node.getAttributeValueAsString(IAttributeConstants.ATTR_IMPORT_INFO);
			// Values starting with "@" are the type markers written by setImporterInfo, such as
			// "@DEF" and "@CALC", not free-text names. These, like empty values, give null.
			if (impName == null || impName.length() == 0 || impName.startsWith("@")){
				return null;
			} else {
				return impName;
			}
		}catch(InvalidOperationException ioex){
			// A read failure is reported and gives null, the same result as a missing name.
			this.m_helper.error(ioex);
			return null;
		}
	}
	
	private CustomDataAttribute getOrCreateCustomDataAttribute(INode node){
		CustomDataAttribute attr = null;
		if (!node.hasAttribute(IAutosarConstants.ATTR_CUSTOM_DATA)){
			attr = new CustomDataAttribute();
		} else{
			// When custom data already exists, a clone is edited and later written back through
			// SetAttributeOperation; otherwise an empty attribute is started.
			attr = ((CustomDataAttribute)node.getAttribute(IAutosarConstants.ATTR_CUSTOM_DATA).clone());
		}
		return attr;
	}
	
	/**
	 * sets the given values for the custom attribute with the given ID.
	 * If the custom-attribute value should not be multivalued, the array contains only one element.
	 * The values are added for the node on the current context. All values, that are currently 
	 * set for this node are removed.  
	 * The contents of the custom attribute are only valid in the current context  
	 * and not for other contexts.
	 * 
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal)
	 * @param values Array of values for the custom attribute. The array may only contain 
	 * one element, if the custom-attribute value should only hold a single value. The array
	 * may not be null or contain null elements. If an empty array is given, all values
	 * for the custom attribute are removed.
	 */
	public boolean setCustomAttributeData(String id, String... values) throws CtxtException
	{
		// This overload writes on the raw node, while the path overload resolves its node with
		// getNode.
		return setCustomAttributeData(this.m_helper.getRawNode(), id, values);
	}
	
	/**
	 * sets the given values for the custom attribute with the given ID.
	 * If the custom-attribute value should not be multivalued, the array contains only one element.
	 * The values are added for the node on the current context. All values, that are currently 
	 * set for this node are removed.  
	 * The contents of the custom attribute are only valid in the current context  
	 * and not for other contexts.
	 * 
	 * @param path target path relative to the current context
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal)
	 * @param values Array of values for the custom attribute. The array may only contain 
	 * one element, if the custom-attribute value should only hold a single value. The array
	 * may not be null or contain null elements. If an empty array is given, all values
	 * for the custom attribute are removed.
	 */
	public boolean setCustomAttributeData(String path, String id, String... values) throws CtxtException
	{
		Assert.assertNotEmpty("path", path);
		INode node = this.m_helper.getNode(path);
		if (node==null)
		{
			this.m_helper.error("Node at path " + path + " does not exist");
			return false;			
		}
		return setCustomAttributeData(node, id, values);
	}

	/*
	 * sets the given values for the custom attribute with the given ID.
	 * If the custom-attribute value should not be multivalued, the array contains only one element.
	 * The values are added for the node on the current context. All values, that are currently 
	 * set for this node are removed.  
	 * The contents of the custom attribute are only valid in the current context  
	 * and not for other contexts.
	 * 
	 * @param node target node
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal)
	 * @param values Array of values for the custom attribute. The array may only contain 
	 * one element, if the custom-attribute value should only hold a single value. The array
	 * may not be null or contain null elements. If an empty array is given, all values
	 * for the custom attribute are removed.
	 */
	private boolean setCustomAttributeData(INode node, String id, String[] values) throws CtxtException{
		
		CustomAttributeRegistration registration = CustomAttributeRegistry.getRegistration(id);
		
		if (registration == null){
			this.m_helper.error(DataModel2APIOperationStatus.NON_REGISTERED_CUSTOM_ATTRIBUTE(id));
			return false;
		}
		
		
		if (values == null){
			// A null array is rejected, while an empty array is valid and clears the values.
			this.m_helper.error("Values may not be null");
			return false;
		}
		
		
		// A single-valued registration still accepts zero or one value; only two or more values
		// are rejected.
		if (!registration.isMultipleValuesAllowed()){
			if (values.length > 1){
				this.m_helper.error(DataModel2APIOperationStatus.CUSTOM_ATTRIBUTE_MULTIPLE_VALUES_NOT_ALLOWED(registration.getLabel()));
				return false;
			}
		}
		
		OperationStatus status = OperationStatus.getOkStatus();
		//check validity for all possible values
		checkCustomDataAttributeValuesPossible(values, registration, status);
		
		// Any entry collected by the check that is not OK aborts the call before the node is
		// touched.
		if (!status.isOk()){
			this.m_helper.error(status);
			return false;
		}

		// All checks run before this point, so an unregistered id, a null array, too many values
		// or a disallowed value return false before any attribute is built.
		CustomDataAttribute attr = getOrCreateCustomDataAttribute(node);
		// Existing values for this id are dropped first, so the call replaces rather than appends.
		// With an empty values array the id ends up with no values at all.
		attr.removeCustomAttributeEntry(id);
		
		for (String value : values){
			// A null element returns false before SetAttributeOperation runs, so the built
			// attribute is not written back, even if earlier elements were already added to it.
			if (value == null){
				this.m_helper.error("Value may not be null");
				return false;
			}
			attr.addValueToCustomAttribute(id, value);
		}
		
		return SetAttributeOperation.setAttribute(this.m_helper, node, attr);		
	}

	private void checkCustomDataAttributeValuesPossible(
			String[] values,
			CustomAttributeRegistration registration,
			OperationStatus status) {
		// Without a handler there is no restriction. With one, values are restricted only when it
		// lists possible values and does not allow others. For example, possible values {A, B}
		// with others disallowed and input {A, C} gives one status entry, for C.
		DefaultHandler handler = registration.getHandler(status);
		if (handler == null){
			return; //no handler, nothing to do here
		}
		String[] possibleValues = handler.getPossibleValues();
		if (possibleValues.length > 0){
			if (!handler.allowOtherValues()){
				Set<String> allowed = new HashSet<String>(Arrays.asList(possibleValues));
				// Every value is compared against the allowed set, including a null element, which
				// is then reported here as not possible rather than as null.
				for (String value : values){
					if (!allowed.contains(value)){
						// Each disallowed value adds its own entry, so all rejected values are
						// reported together instead of stopping at the first.
						status.addStatus(DataModel2APIOperationStatus.CUSTOM_ATTRIBUTE_VALUE_NOT_POSSIBLE(value, registration.getLabel()));
					}
				}
			}
		}
	}

	/**
	 * returns an array of Strings, that contains all values for the custom
	 * attribute with the given id. If no value is set, an empty
	 * array is retrieved. The value is obtained according to the inheritance 
	 * rules for that attribute.
	 * 
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal). 
	 * @throws CtxtException
	 */
	public String[] getCustomAttributeValues(String id) throws CtxtException{
		return getCustomAttributeValues(this.m_helper.getNode(), id);
	}
	
	/**
	 * returns an array of Strings, that contains all values for the custom
	 * attribute with the given id. If no value is set, an empty
	 * array is retrieved. The value is obtained according to the inheritance 
	 * rules for that attribute.
	 * 
	 * @param path target path relative to current context.
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal).
	 * 
	 * @throws CtxtException
	 */
	public String[] getCustomAttributeValues(String path, String id) throws CtxtException{
		Assert.assertNotEmpty("path", path);
		INode node = this.m_helper.getNode(path);
		if (node==null)
		{
			this.m_helper.error("Node at path " + path + " does not exist");
			return null;			
		}
		return getCustomAttributeValues(node, id);
	}
	
	/*
	 * returns an array of Strings, that contains all values for the custom
	 * attribute with the given id. If no value is set, an empty
	 * array is retrieved. The value is obtained according to the inheritance 
	 * rules for that attribute.
	 * 
	 * @param node target node
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal).
	 * 
	 * @throws CtxtException
	 */
	private String[] getCustomAttributeValues(INode node, String id) throws CtxtException{
		if (node == null){
			this.m_helper.error("Node is null.");
			return null;
		}
		
		CustomAttributeRegistration registration = CustomAttributeRegistry.getRegistration(id);
		
		if (registration == null){
			this.m_helper.error(DataModel2APIOperationStatus.NON_REGISTERED_CUSTOM_ATTRIBUTE(id));
			return null;
		}
		
		// Whether values from parent nodes are taken into account comes from the registration.
		return CustomDataAttribute.getValuesForCustomAttribute(node, id, registration.isInherited());		
	}

	/**
	 * checks, whether the custom attribute value has been set for the object
	 * on the current context.
	 * 
	 * 
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal).
	 * @throws CtxtException
	 */
	public boolean isCustomAttributeValueSet(String id) throws CtxtException{
		INode node = this.m_helper.getNode();
		return isCustomAttributeValueSet(node, id);
		
	}
	
	/**
	 * checks, whether the custom attribute value has been set for the object
	 * on the current context.
	 * 
	 * 
	 * @param path target path relative to the current context.
	 * @param id ID of the custom attribute that must be registered using 
	 * the registry (internal).
	 * @throws CtxtException
	 */
	public boolean isCustomAttributeValueSet(String path, String id) throws CtxtException{
		// Unlike the other path overloads, there is no assertion on the path here.
		INode node = this.m_helper.getNode(path);
		if (node==null)
		{
			this.m_helper.error("Node at path " + path + " does not exist");
			return false;			
		}
		return isCustomAttributeValueSet(node, id);		
	}
	private boolean isCustomAttributeValueSet(INode node, String id){
		if (node == null){
			this.m_helper.error("Node is null.");
			return false;
		}
		
		CustomAttributeRegistration registration = CustomAttributeRegistry.getRegistration(id);
		
		if (registration == null){
			this.m_helper.error(DataModel2APIOperationStatus.NON_REGISTERED_CUSTOM_ATTRIBUTE(id));
			return false;
		}
		// The registration is only checked for existence; its inheritance setting is not passed on
		// here.
		return CustomDataAttribute.isValueSet(node, id);
		
	}

	/**
	 * Sets a free-text name for the source of the context node's value.
	 * A null or empty name removes the importer info. Names starting with "@"
	 * are reserved (e.g. @DEF, @CALC, @PRE, @REC) and are rejected.
	 */
	public boolean setImporterName(String importerInfo) throws CtxtException
	{
		INode node = this.m_helper.getNode();
		return setImporterName(node, importerInfo);		
	}
	/**
	 * Sets a free-text name for the source of the idx-th node's value.
	 * A null or empty name removes the importer info. Names starting with "@"
	 * are reserved and are rejected.
	 */
	public boolean setImporterName(int idx, String importerInfo) throws CtxtException
	{
		INode node = this.m_helper.getNode(idx);
		return setImporterName(node, importerInfo);		
	}
	/**
	 * Sets a free-text name for the source of the target node's value.
	 * A null or empty name removes the importer info. Names starting with "@"
	 * are reserved and are rejected.
	 */
	public boolean setImporterName(String path, String importerInfo) throws CtxtException
	{
		INode node = this.m_helper.getNode(path);
		return setImporterName(node, importerInfo);		
	}
	/**
	 * Sets a free-text name for the source of the target node's value.
	 * A null or empty name removes the importer info. Names starting with "@"
	 * are reserved and are rejected.
	 */
	public boolean setImporterName(String path, int idx, String importerInfo) throws CtxtException
	{
		INode node = this.m_helper.getNode(path,idx);
		return setImporterName(node, importerInfo);		
	}
	
	/*
	 * Sets a free-text name for the source of the node's value.
	 * 
	 * @see #setImporterName(String)
	 */
	private boolean setImporterName(INode node, String importerInfo) {
		// A node that is not an IDataNode, including null, returns false without an error being
		// reported.
		if ( ! (node instanceof IDataNode )) return false;
		// Both null and "" remove the attribute, and removal counts as success.
		if(importerInfo == null || "".equals(importerInfo)){
			this.m_helper.removeAttribute(node, IAttributeConstants.ATTR_IMPORT_INFO);
			return true;
		}
		// The "@" prefix is reserved for the type markers. A name with that prefix would be read
		// back as a type by getImporterName and hidden there.
		if(importerInfo.startsWith("@")){
			this.m_helper.error("The Importer-name may not start with \"@\"");
			return false;
		}
		return this.m_helper.setAttributeValue(node, IAttributeConstants.ATTR_IMPORT_INFO, importerInfo);
	}

	/**
	 * Sets the importer info of the context node.<br>
	 * The type must be one of the following Any.*-values:<br>
	 * <ul>
	 * 	<li>Any.MANUAL_EDITED:     The importer info is removed.</li>
	 * 	<li>Any.DEFAULT_VALUE:     The value is marked as default value.</li>
	 * 	<li>Any.CALCULATED:        The value was calculated. In this case the data array is used to store more details</li>
	 * 	<li>Any.CALCULATED_DEFAULT_VALUE: The value is marked as default value and calculated.</li>
	 *  <li>Any.PRE_CONFIGRED: The value was done by "pre"-configuration.</li>
	 *  <li>Any.RECOMMENDED: The set value is recommended.</li>
	 * </ul>
	 * The call fails for any other type, and if additional data is given for a type other than CALCULATED.
	 * 
	 * @param type type of importer info
	 * @param data arguments for creation if any
	 * @return true, if the importer info could be set, false otherwise. E.g. if the node is no data node.
	 */
	public boolean setImporterInfo(int type, String... data) throws CtxtException
	{
		INode node = this.m_helper.getNode();
		return setImporterInfo(node, type, data);
	}

	/**
	 * Sets the importer info of the idx-th node.
	 * 
	 * @param idx index of the target node
	 * @param type type of importer info
	 * @return true, if the importer info could be set, false otherwise.
	 * @see #setImporterInfo(int, String...)
	 */
	public boolean setImporterInfo(int idx, int type) throws CtxtException
	{
		INode node = this.m_helper.getNode(idx);
		// An empty array is passed, so this overload can never attach extra data.
		return setImporterInfo(node, type, new String[0]);
	}
	
	/**
	 * Sets the importer info of the target node.
	 * 
	 * @param path path of the target node
	 * @param type type of importer info
	 * @return true, if the importer info could be set, false otherwise.
	 * @see #setImporterInfo(int, String...)
	 */
	public boolean setImporterInfo(String path, int type) throws CtxtException
	{
		INode node = this.m_helper.getNode(path);
		return setImporterInfo(node, type, new String[0]);
	}

	/**
	 * Sets the importer info of the target node.
	 * 
	 * @param path path of the target node
	 * @param idx index of the target node
	 * @param type type of importer info
	 * @return true, if the importer info could be set, false otherwise.
	 * @see #setImporterInfo(int, String...)
	 */
	public boolean setImporterInfo(String path, int idx, int type) throws CtxtException
	{
		INode node = this.m_helper.getNode(path, idx);
		return setImporterInfo(node, type, new String[0]);
	}
	
	/*
	 * Sets the importer info of the given node.
	 * 
	 * @see #setImporterInfo(int, String...)
	 */
	private boolean setImporterInfo(INode node, int type, String... data)
	{
		if ( ! (node instanceof IDataNode )) return false;
		// This runs before the switch, so an unknown type given together with extra data is
		// reported as an extra-data error, not as an invalid type. A null data array counts as no data.
		if (type != CALCULATED && data != null && data.length > 0)
		{
			m_helper.error("Only the importer info 'CALC' may store additional data: " + Arrays.toString(data));
			return false;
		}
		switch(type)
		{
			// MANUAL_EDITED is represented by the absence of the attribute, so the attribute is
			// deleted rather than set.
			case MANUAL_EDITED:
				return DeleteAttributeOperation.deleteAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO);
			case DEFAULT_VALUE:
				return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO, "@DEF");
			case CALCULATED:
				// Only this type carries the extra arguments, passed together with the "@CALC"
				// marker.
				return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO, 
						new lorlara.tresos.datamodel2.utility.ImporterInfo("@CALC", data).toString());
			case CALCULATED_DEFAULT_VALUE:
				// Both markers are written as separate values. Numerically the constant is the
				// combination of the two: DEFAULT_VALUE | CALCULATED = 4 | 8 = 12.
				return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO, new String[]
				  {"@DEF", "@CALC"});
			case PRE_CONFIGRED:
				return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO, "@PRE");
			case RECOMMENDED:
				return SetAttributeOperation.setAttribute(m_helper, node, IAttributeConstants.ATTR_IMPORT_INFO, "@REC");
			// UNKNOWN_ORIGIN and IMPORTED cannot be set through this method and end up here as
			// well.
			default:
				m_helper.error("Invalid value for method \"setImporterInfo\": " + type);
				return false;
		}
	}

}
