package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.AddInsertOperation;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.CopyOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetNameOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddInsertTypedOperation;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.List;
import java.util.Vector;

/**
 * Container view of a context. Public index arguments are 1-based and asserted to be greater than
 * zero. Problems with the resolved node are reported through usageNodeError, after which the
 * method returns false or null.
 */
public class Ctr extends Any {
	Ctr(ContextHelper helper) {
		super(helper);
	}

	/**
	 * 
	 * @return true if current node can be a container
	 * @throws CtxtException
	 */
	public boolean isCtr() throws CtxtException {
		return isCtr(m_helper.getNode());
	}

	/**
	 * 
	 * @param name
	 *            name of the child
	 * @return true if this context can have a container named {@code name}.
	 * @throws CtxtException
	 */
	public boolean isCtr(String name) throws CtxtException {
		Assert.assertNotEmpty("path", name);
		return isCtr(m_helper.getNode(name));
	}

	/**
	 * The node must pass the helper's accept check first. It is then resolved to its container
	 * type, and both container data nodes and container schema nodes count.
	 */
	boolean isCtr(INode node) throws CtxtException {
		if (!m_helper.accept(node)) {
			usageNodeError(node, "is not valid");
			return false;
		}
		node = m_helper.getTypeNode(node, ContainerDataNode.class);
		return ((node instanceof ContainerDataNode) || (node instanceof ContainerSchemaNode));
	}

	@Override
	String getName(INode node) throws CtxtException {
		// A node that does not resolve to a container target is reported and gives null.
		node = m_helper.getTargetNode(node, ContainerDataNode.class);
		if (node == null) {
			usageNodeError(node, "is not valid");
			return null;
		}
		return node.getName();
	}

	/**
	 * This returns a list of container names, if this context is a container.
	 * If the context is a list of containers, they all are returned.
	 * 
	 * @return {@code null} if this context is no container or list of containers.
	 * @throws CtxtException
	 */
	public List<String> getNames() throws CtxtException {
		return getNames(m_helper.getNode());
	}

	/**
	 * This returns the names of the container "name", if it is a container, or
	 * if it is a list of containers, a list of all container names in "name"
	 * (relative to this context).
	 * 
	 * @param name
	 *            of container or list of containers relative to this context
	 * @return {@code null} if {@code name} is no container or list of
	 *         containers, or the empty vector if the list has no elements.
	 * @throws CtxtException
	 */
	public List<String> getNames(String name) throws CtxtException {
		Assert.assertNotEmpty("path", name);
		return getNames(m_helper.getNode(name));
	}

	/**
	 * This evaluates the m-expression in this context. The result of the
	 * evaluation must be a context list, and must consist of container
	 * contexts. The container names are returned. If the context list is empty,
	 * then an empty list is returned.
	 * 
	 * @param expr
	 *            m-expression that is evaluated in the context of this context
	 *            and also must return a list of container contexts.
	 * @return {@code null} if the m-expression does not evaluate to a list of
	 *         containers or there is no current context, or an empty list if
	 *         the context list is empty.
	 * @throws CtxtException
	 */
	public List<String> getNames(IMExpr expr) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		// Null from the evaluation is passed on as null. Contexts that are not containers or have
		// no name are skipped silently, so the result can be shorter than the evaluated list.
		final List<DCtxt> l = expr.eval(m_helper.getContexts());
		if (l == null) {
			return null;
		}
		Vector<String> v = new Vector<>();
		if (l.size() == 0) {
			return v;
		}
		for (final DCtxt c : l) {
			if (!c.ctr.isCtr()) {
				continue;
			}
			String name = c.ctr.getName();
			if (name == null) {
				continue;
			}
			v.add(name);
		}
		return v;
	}

	List<String> getNames(INode node) throws CtxtException {
		if (!isCtr(node)) {
			usageNodeError(node, "is no list of containers");
			return null;
		}
		// A container element inside a list is lifted to its list, so asking about one element
		// returns the names of all its siblings. For a list of three containers the result holds
		// three names.
		if ((!(node instanceof ListDataNode)) && (node.getParent() instanceof ListDataNode)) {
			node = node.getParent();
		}
		if (node instanceof ListDataNode) {
			Vector<String> v = new Vector<String>();
			for (final INode child : node.getChilds()) {
				// Non-container children are skipped without a report.
				if (!isCtr(child)) {
					continue;
				}
				v.add(child.getName());
			}
			return v;
		}
		String name = node.getName();
		if (name == null) {
			usageNodeError(node, "has no name");
			return null;
		}
		// A single container outside a list gives a one-element list with its own name.
		Vector<String> v = new Vector<String>(1);
		v.add(name);
		return v;
	}

	/**
	 * This method assigns the name newName to the first selected container of
	 * this context.
	 * 
	 * @param newName
	 *            new name of container
	 * @return true if successful
	 * @throws CtxtException
	 */
	public boolean setName(String newName) throws CtxtException {
		Assert.assertNotEmpty("name", newName);
		return setName(m_helper.getNode(), newName);
	}

	/**
	 * This method assigns the name newName to the selected container idx of
	 * this context.
	 * 
	 * @param idx
	 *            index of the selected container
	 * @param newName
	 *            new name of container
	 * @return true if successful
	 * @throws CtxtException
	 */
	public boolean setName(int idx, String newName) throws CtxtException {
		// idx is 1-based: the first container is 1.
		Assert.assertTrue("idx must be > 0", idx > 0);
		Assert.assertNotEmpty("name", newName);
		return setName(m_helper.getNode(idx, ContainerDataNode.class), newName);
	}

	/**
	 * This method assigns the name newName container contained in the list
	 * containerListPath below this context.
	 * 
	 * @param containerListPath
	 *            the path to the list of containers
	 * @param newName
	 *            new name of container
	 * @return true if successful
	 * @throws CtxtException
	 */
	public boolean setName(String containerListPath, String newName) throws CtxtException {
		Assert.assertNotEmpty("path", containerListPath);
		Assert.assertNotEmpty("name", newName);
		return setName(m_helper.getNode(containerListPath), newName);
	}

	/**
	 * This method assigns the name newName to the selected container idx
	 * contained in the list containerListPath below this context.
	 * 
	 * @param containerListPath
	 *            the path to the list of containers
	 * @param idx
	 *            index of the selected container
	 * @param newName
	 *            new name of container
	 * @return true if successful
	 * @throws CtxtException
	 */
	public boolean setName(String containerListPath, int idx, String newName) throws CtxtException {
		Assert.assertNotEmpty("path", containerListPath);
		Assert.assertTrue("idx must be > 0", idx > 0);
		Assert.assertNotEmpty("name", newName);
		return setName(m_helper.getNode(containerListPath, idx, ContainerDataNode.class), newName);
	}

	boolean setName(INode node, String newName) throws CtxtException {
		// The target must be a container whose parent passes isMap. Renaming a container outside a
		// map is reported and returns false without calling SetNameOperation.
		node = m_helper.getTargetNode(node, ContainerDataNode.class);
		if (!isCtr(node)) {
			usageNodeError(node, "is no container");
			return false;
		}
		if (!isMap(node.getParent())) {
			usageNodeError(node, "container is not part of a list");
			return false;
		}
		return SetNameOperation.setName(m_helper, node, newName);
	}

	/**
	 * This method adds a container named {@code name} to the map, if this
	 * context denotes a list of containers. The new container is added as last
	 * container.
	 * 
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt addCtr(String name) throws CtxtException {
		return addCtr(m_helper.getNode(), name);
	}

	/**
	 * This method adds a container named {@code name} to the map listPath, if
	 * this context contains the map. The new container is added as last
	 * container.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt addCtr(String listPath, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return addCtr(m_helper.getNode(listPath), name);
	}

	/**
	 * This method adds a container named {@code name} to the map before the
	 * container insertPosition, if this context denotes a list of containers.
	 * 
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt insertCtr(int insertPosition, String name) throws CtxtException {
		return insertCtr(m_helper.getNode(), insertPosition, name);
	}

	/**
	 * This method adds a container named {@code name} to the map before the
	 * container insertPosition contained in the path listPath, if this context
	 * denotes a list of containers.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt insertCtr(String listPath, int insertPosition, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return insertCtr(m_helper.getNode(listPath), insertPosition, name);
	}

	DCtxt addCtr(INode node, String name) throws CtxtException {
		// The container check applies to the hosting node, not to the node the caller named.
		node = m_helper.getHostingNode(node);
		if (!isCtr(node)) {
			usageNodeError(node, " is no list of containers");
			return null;
		}
		return AddInsertOperation.add(m_helper, node, name, null);
	}

	DCtxt insertCtr(INode node, int idx, String name) throws CtxtException {
		node = m_helper.getHostingNode(node);
		if (!isCtr(node)) {
			usageNodeError(node, " is no list of containers");
			return null;
		}
		// The public position is 1-based and the operation takes a 0-based index: insertPosition 1
		// becomes 0, inserting before the first container.
		return AddInsertOperation.insert(m_helper, node, idx - 1, name, null);
	}

	/**
	 * This method adds a container of name {@code name} to the map, if this
	 * context denotes a list of containers. The new container is added as last
	 * container.
	 *
	 * @param nodeType
	 *            type of node to be added, e.g. MAP, AR-ELEMENT, CONTAINER, ..
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsAddCtr(String nodeType, String name) throws CtxtException {
		return nsAddCtr(m_helper.getNode(), nodeType, name);
	}

	/**
	 * This method adds a container of name {@code name} to the map listPath, if
	 * this context contains the map. The new container is added as last
	 * container.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param nodeType
	 *            type of node to be added, e.g. MAP, AR-ELEMENT, CONTAINER, ..
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsAddCtr(String listPath, String nodeType, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return nsAddCtr(m_helper.getNode(listPath), nodeType, name);
	}

	/**
	 * This method adds a container of name {@code name} to the map before the
	 * container insertPosition, if this context denotes a list of containers.
	 * 
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param nodeType
	 *            type of node to be added, e.g. MAP, AR-ELEMENT, CONTAINER, ..
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsInsertCtr(int insertPosition, String nodeType, String name) throws CtxtException {
		return nsInsertCtr(m_helper.getNode(), insertPosition, nodeType, name);
	}

	/**
	 * This method adds a container named {@code name} to the map before the
	 * container insertPosition contained in the path listPath, if this context
	 * denotes a list of containers.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param nodeType
	 *            type of node to be added, e.g. MAP, AR-ELEMENT, CONTAINER, ..
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsInsertCtr(String listPath, int insertPosition, String nodeType, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return nsInsertCtr(m_helper.getNode(listPath), insertPosition, nodeType, name);
	}

	DCtxt nsAddCtr(INode node, String nodeType, String name) throws CtxtException {
		// Only validity is checked here, not whether the node is a container. The typed operation
		// receives ContainerDataNode.class and the node type string as given.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		return UnboundAddInsertTypedOperation.addTyped(m_helper, node, ContainerDataNode.class, nodeType, name, null);
	}

	DCtxt nsInsertCtr(INode node, int idx, String nodeType, String name) throws CtxtException {
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		// This uses the same 1-based to 0-based shift as insertCtr: position 2 becomes index 1.
		return UnboundAddInsertTypedOperation.insertTyped(m_helper, node, idx - 1, ContainerDataNode.class, nodeType, name, null);
	}

	/**
	 * This method adds a container to the map, if this context denotes a list
	 * of containers. The new container is added as last container.
	 *
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsAddCtrLst(String name) throws CtxtException {
		// The list kind is fixed to "MAP" for all container-list variants.
		return nsAddLst(m_helper.getNode(), "MAP", name);
	}

	/**
	 * This method adds a container to the map listPath, if this context
	 * contains the map. The new container is added as last container.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsAddCtrLst(String listPath, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return nsAddLst(m_helper.getNode(listPath), "MAP", name);
	}

	/**
	 * This method adds a container to the map before the container
	 * insertPosition, if this context denotes a list of containers.
	 * 
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsInsertCtrLst(int insertPosition, String name) throws CtxtException {
		return nsInsertLst(m_helper.getNode(), insertPosition, "MAP", name);
	}

	/**
	 * This method adds a container to the map before the container
	 * insertPosition contained in the path listPath, if this context denotes a
	 * list of containers.
	 * 
	 * @param listPath
	 *            path of list of containers relative to this context
	 * @param insertPosition
	 *            the new container is added before the selected container (>0)
	 * @param name
	 *            of container to be added
	 * @return the new context simulating this context with the additional
	 *         container or null if not successful.
	 * @throws CtxtException
	 */
	public DCtxt nsInsertCtrLst(String listPath, int insertPosition, String name) throws CtxtException {
		Assert.assertNotEmpty("path", listPath);
		return nsInsertLst(m_helper.getNode(listPath), insertPosition, "MAP", name);
	}

	@Override
	boolean isEnabled(INode node) throws CtxtException {
		// A non-container gives false after a usage error. Otherwise the inherited check runs on
		// the resolved target node rather than on the node given.
		if (!isCtr(node)) {
			usageNodeError("node is no container");
			return false;
		}
		return super.isEnabled(m_helper.getTargetNode(node));
	}

	@Override
	boolean isReadonly(INode node) throws CtxtException {
		// A non-container gives false after a usage error. Otherwise the read-only check runs on
		// the resolved target node.
		if (!isCtr(node)) {
			usageNodeError("node is no container");
			return false;
		}
		return super.isReadonly(m_helper.getTargetNode(node));
	}

	/**
	 * @return the names of all childs.
	 * @throws CtxtException
	 */
	public List<String> getChildNames() throws CtxtException {
		return getChildNames(m_helper.getNode());
	}

	/**
	 * @param idx
	 *            index of container >0
	 * @return <code>null</code> if this context has no child contexts, else the
	 *         names of the child contexts.
	 * @throws CtxtException
	 */
	public List<String> getChildNames(int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getChildNames(m_helper.getNode(idx, ContainerDataNode.class));
	}

	/**
	 * This method returns the names of the child contexts of the non-list
	 * container named {@code path}.
	 *
	 * @param path
	 *            of the non-list container relative to this context
	 * @return <code>null</code> if this context has no child contexts, else the
	 *         names of the child contexts.
	 * @throws CtxtException
	 */
	public List<String> getChildNames(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getChildNames(m_helper.getNode(path));
	}

	/**
	 * This method returns the names of the child contexts of an indexed list
	 * container named {@code path}.
	 *
	 * @param path
	 *            of list container relative to this context
	 * @param idx
	 *            index of the container in the list
	 * @return <code>null</code> if this context has no child contexts, else the
	 *         names of the child contexts.
	 * @throws CtxtException
	 */
	public List<String> getChildNames(String path, int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getChildNames(m_helper.getNode(path, idx, ContainerDataNode.class));
	}

	List<String> getChildNames(INode node) throws CtxtException {
		if (!isCtr(node)) {
			usageNodeError(node, "is no container");
			return null;
		}

		// traverse tree
		Vector<String> names = new Vector<String>();
		try {
			// Children are listed with the helper's flags and must also pass accept. Children
			// without a name are left out.
			for (INode child : node.getChilds(m_helper.getFlags())) {
				if (!m_helper.accept(child)) {
					continue;
				}
				String name = child.getName();
				if (name == null) {
					continue;
				}
				names.add(name);
			}
			return names;
		} catch (InvalidOperationException e) {
			// An InvalidOperationException while listing goes to the helper's error handling, and
			// the method returns null instead of a partial list.
			m_helper.error(e);
			return null;
		}
	}

	/**
	 * This method copies the first selected container data node of this context
	 * and adds it to the position toIdx in the list and gives it the name
	 * newName.
	 * 
	 * @param toIdx
	 *            index list wher copied continter is inserted
	 * @param newName
	 *            setName name of inserted copy
	 * @return <code>true</code> if successful
	 * @throws CtxtException
	 */
	public boolean copy(int toIdx, String newName) throws CtxtException {
		// toIdx is either a 1-based position or -1, which is handed to CopyOperation unchanged.
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx > 0) || (toIdx == -1));
		return copy(m_helper.getNode(), toIdx, newName);
	}

	/**
	 * This method copies the data node identified by idx of this context and
	 * adds it to the position toIdx in the list and gives it the name
	 * newName.
	 *
	 * @param srcIdx
	 *            index of container of data node that contains the parameter
	 * @param toIdx
	 *            index list wher copied container is inserted
	 * @param newName
	 *            setName name of inserted copy
	 * @return <code>true</code> if successful
	 * @throws CtxtException
	 */
	public boolean copy(int srcIdx, int toIdx, String newName) throws CtxtException {
		Assert.assertTrue("idx must be > 0", srcIdx > 0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx > 0) || (toIdx == -1));
		return copy(m_helper.getNode(srcIdx, ContainerDataNode.class), toIdx, newName);
	}

	/**
	 * This method copies the data node contained in the path and adds it to the
	 * position toIdx in the list and gives it the name newName.
	 *
	 * @param containerListPath
	 *            the path to the list of containers
	 * @param toIdx
	 *            index list wher copied continter is inserted
	 * @param newName
	 *            setName name of inserted copy
	 * @return <code>true</code> if successful
	 * @throws CtxtException
	 */
	public boolean copy(String containerListPath, int toIdx, String newName) throws CtxtException {
		Assert.assertNotEmpty("path", containerListPath);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx > 0) || (toIdx == -1));
		return copy(m_helper.getNode(containerListPath), toIdx, newName);
	}

	/**
	 * This method copies the data node contained in the path and adds it to the
	 * position toIdx in the list and gives it the name newName.
	 *
	 * @param containerListPath
	 *            path of list of containers relative to this context
	 * @param srcIdx
	 *            index of container of data node that contains the parameter
	 * @param toIdx
	 *            index list wher copied continter is inserted
	 * @param newName
	 *            setName name of inserted copy
	 * @return <code>true</code> if successful
	 * @throws CtxtException
	 */
	public boolean copy(String containerListPath, int srcIdx, int toIdx, String newName) throws CtxtException {
		Assert.assertNotEmpty("path", containerListPath);
		Assert.assertTrue("idx must be > 0", srcIdx > 0);
		Assert.assertTrue("toIdx must be > 0 or -1", (toIdx > 0) || (toIdx == -1));
		return copy(m_helper.getNode(containerListPath, srcIdx, ContainerDataNode.class), toIdx, newName);
	}

	boolean copy(INode node, int toIdx, String newName) throws CtxtException {
		// This converts the 1-based target to 0-based: toIdx 3 becomes 2. Every value of 0 or
		// below, including -1, becomes -1.
		toIdx = (toIdx > 0) ? (toIdx - 1) : (-1);
		node = m_helper.getTargetNode(node);
		if (node == null) {
			// A missing target is reported through the helper's error without a node, unlike the
			// other checks in this class.
			m_helper.error("node is not valid");
			return false;
		}
		// The source must sit in a list: its parent's hosting node must pass isLst.
		if (!isLst(m_helper.getHostingNode(node.getParent()))) {
			usageNodeError(node, " is not part of a list");
			return false;
		}
		return CopyOperation.copy(m_helper, node, newName, toIdx);
	}
}
