package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.AddInsertOperation;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.api.model.internal.CopyOperation;
import lorlara.tresos.datamodel2.api.model.internal.DeleteOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetNameOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetValueOperation;
import lorlara.tresos.datamodel2.api.model.internal.SetValuesOperation;
import lorlara.tresos.datamodel2.api.model.internal.UnboundAddInsertTypedOperation;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt} part for navigating
 * and manipulating choice nodes. Each method releases a
 * {@linkplain lorlara.tresos.datamodel2.api.model.CtxtException} will some
 * operations.
 * 
 */
public class Chc extends Any {

	Chc(final ContextHelper helper) {
		super(helper);
	}

	@Override
	public DCtxt to() throws CtxtException {
		return super.to();
	}

	@Override
	public DCtxt to(final int idx) throws CtxtException {
		// Indices are 1-based across this class. The assertion rejects 0 and negative values
		// before navigating.
		Assert.assertTrue("idx must be > 0", idx > 0);
		return super.to(idx);
	}

	@Override
	public DCtxt to(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return super.to(path);
	}

	@Override
	public DCtxt to(final String path, final int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return super.to(path, idx);
	}

	@Override
	DCtxt to(INode node) throws CtxtException {
		// Moves this context to the node currently contained in the choice, not to the choice
		// itself. A node that is not a choice or a child of one gives null, and the context is not
		// moved.
		node = getChoiceNode(node);
		if (node == null)
			return null;
		node = ((ChoiceDataNode) node).getContainedNode();
		m_helper.setNode(node);
		return m_helper.getDCtxt();
	}

	@Override
	public DCtxt get() throws CtxtException {
		return super.get();
	}

	@Override
	public DCtxt get(final int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return super.get(idx);
	}

	@Override
	public DCtxt get(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return super.get(path);
	}

	@Override
	public DCtxt get(final String path, final int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return super.get(path, idx);
	}

	@Override
	DCtxt get(INode node) throws CtxtException {
		node = getChoiceNode(node);
		if (node == null)
			return null;
		node = ((ChoiceDataNode) node).getContainedNode();
		// Unlike to(INode), this leaves the current context untouched and returns a new context
		// for the contained node.
		return m_helper.getDCtxt().newCtxt(node);
	}

	/**
	 * Returns a list of {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt}
	 * of current node. If current node type of any kind (see
	 * {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav} , this
	 * navigation provides an empty list. Otherwise, current node must be either
	 * a choice or a list of choices.
	 * 
	 * @return a list (may be empty) or null in case of an error.
	 * @throws CtxtException
	 *             any usage error have occurred meanwhile
	 */
	@Override
	public List<DCtxt> getEntries() throws CtxtException {
		return getEntries(m_helper.getNode());
	}

	/**
	 * Returns a list of {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt}
	 * of the given path. If path is of any kind (see
	 * {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}, this
	 * navigation provides an empty list. Otherwise, path must be either a
	 * choice or a list of choices.
	 * 
	 * @see #getEntries(INode)
	 * @param path
	 *            of the referenced node
	 * @throws CtxtException
	 *             if the node type of the node does not fit to the model or a
	 *             wrong intentional multiplicity (navigate with
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#get}
	 *             or {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#to}
	 *             for a given index or to
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}
	 *             is for all entries)
	 */
	@Override
	public List<DCtxt> getEntries(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getEntries(m_helper.getNode(path));
	}

	/**
	 * Returns a list of {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt}
	 * for the containers of the referenced nodes by the given expression. If
	 * the node has a different type than
	 * {@linkplain lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode} will an
	 * empty result list returned.
	 * 
	 * @param expr
	 *            a valid expression.
	 * @return a list (may be empty) or null in case of an error
	 * @throws CtxtException
	 *             if the node type of the node does not fit to the model or a
	 *             wrong intentional multiplicity (navigate with
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#get}
	 *             or {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#to}
	 *             for a given index or to
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}
	 *             is for all entries)
	 */
	@Override
	public List<DCtxt> getAll(IMExpr expr) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		if (l == null)
			return null;
		if (l.size() == 0)
			return l;
		// When the corresponding kind is UNKNOWN, the expression result is returned unchanged,
		// without mapping choices to their containers.
		if (getCorrespondingKind() == UNKNOWN)
			return l;
		/*
		 * we have to return containers for each choice contained in the return
		 * of the expression.
		 */
		Vector<DCtxt> v = new Vector<DCtxt>();
		// Entries that are not choices, or whose container cannot be resolved, are skipped
		// silently, so the result can be shorter than the evaluated list.
		for (DCtxt c : l) {
			if (!c.chc.isChc())
				continue;
			c = c.chc.getContainer();
			if (c == null)
				continue;
			v.add(c);
		}

		return v;
	}

	@Override
	List<DCtxt> getEntries(INode node) throws CtxtException {
		if (node == null) {
			return null;
		}
		// For a kind other than UNKNOWN, the node must be a choice or a list of choices, otherwise
		// null is returned without an error. UNKNOWN goes straight on to the list lookup.
		if (getKind(node) != UNKNOWN) {
			if (!isChc(node)) {
				return null;
			}
		}
		List<INode> nodes = m_helper.getListItems(node, getCorrespondingNodeType());
		if (nodes == null) {
			usageNodeError(node, "node is invalid");
			return null;
		}
		Vector<DCtxt> v = new Vector<DCtxt>();
		// Each choice item is replaced by its contained node. Every resulting item must be a
		// container or a direct child of a choice. The first item that breaks this raises a usage
		// error and discards all entries collected so far.
		for (INode n : nodes) {
			if (n instanceof ChoiceDataNode) {
				n = ((ChoiceDataNode) n).getContainedNode();
			}
			if (!((n instanceof ContainerDataNode) || (n.getParent() instanceof ChoiceDataNode))) {
				usageNodeError(node, "node is no list of choices");
				return null;
			}
			v.add(m_helper.getDCtxt().newCtxt(n));
		}
		return v;
	}

	/**
	 * Returns information if the current node denotes a choice value of a valid
	 * container or something else (e.g. at the root node).
	 * 
	 * @return true if the caller is a choice node, otherwise false
	 * @throw never thrown
	 */
	public boolean isChc() throws CtxtException {
		return isChc(m_helper.getNode());
	}

	/**
	 * Returns information if the path denotes a choice value of a valid
	 * container or something else (e.g. at the root node).
	 * 
	 * @param path
	 *            to the node
	 * @return true if the denoted node is a choice node, otherwise false
	 * @throw never thrown
	 */
	public boolean isChc(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return isChc(m_helper.getNode(path));
	}

	/**
	 * Nodes the helper does not accept are never choices. A ChoiceSchemaNode counts as well as a
	 * ChoiceDataNode, so an empty list typed as choices also passes.
	 */
	boolean isChc(INode node) throws CtxtException {
		if (!m_helper.accept(node)) {
			return false;
		}
		node = m_helper.getTypeNode(node, ChoiceDataNode.class);
		return node instanceof ChoiceDataNode || node instanceof ChoiceSchemaNode;
	}

	/**
	 * Returns the name of the current node. This method is similar to the first
	 * member of the list of {@linkplain #getNames}.
	 * 
	 * @return name of the context or null if the node is the root (it has no
	 *         parent)
	 * @throws CtxtException
	 *             never thrown
	 */
	@Override
	public String getName() throws CtxtException {
		return getName(m_helper.getNode());
	}

	/**
	 * Returns the name of the node denoted by the given index.
	 * 
	 * @param idx
	 *            index of the needed name.
	 * @return name of the context or null if the node is the root (it has no
	 *         parent)
	 * @throws CtxtException
	 *             never thrown
	 */
	@Override
	public String getName(final int idx) throws CtxtException {
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getName(m_helper.getNode(idx, ChoiceDataNode.class));
	}

	/**
	 * Returns the name of the node denoted by the given path. This method is
	 * similar to the first member of the list of {@linkplain #getNames}.
	 * 
	 * @param path
	 *            to node to get the name.
	 * @return name of the assigned CONTAINER or null if the node is no choice
	 * @throws CtxtException
	 *             if the path is empty
	 */
	@Override
	public String getName(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getName(m_helper.getNode(path));
	}

	/**
	 * Returns the name of the node denoted by the given path and index. This
	 * method is similar to the first member of the list of {@linkplain #getNames}.
	 * 
	 * @param path
	 *            to node to get the name
	 * @param idx
	 *            to get the name
	 * @return name of the assigned CONTAINER or null if the node is no choice
	 * @throws CtxtException
	 *             if the path is empty or idx is not > 0
	 */
	@Override
	public String getName(final String path, final int idx) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return getName(m_helper.getNode(path, idx, ChoiceDataNode.class));
	}

	@Override
	String getName(INode node) throws CtxtException {
		if (node == null) {
			return null;
		}
		node = getChoiceNode(node);
		if (node == null) {
			return null;
		}
		return node.getName();
	}

	/**
	 * Returns a List of names for all entries in the current list. Or to be
	 * more precise, the assigned abstract schema containers for the assigned
	 * choises. If the current node does not denoted a list, the node have to be
	 * a valid instantiated choice, otherwise an error occur
	 * 
	 * @return a list of names or null if an error occurred
	 * @throws CtxtException
	 *             never thrown
	 */
	public List<String> getNames() throws CtxtException {
		return getNames(m_helper.getNode());
	}

	/**
	 * Returns a List of names for all entries in the list denoted by the given
	 * path. Or to be more precise, the assigned abstract schema containers for
	 * the assigned choices. If the denoted list is empty, an empty list will be
	 * returned or if the referenced node is a valid instantiated choice, list
	 * with one element returned. Otherwise an error occur.
	 * 
	 * @param path
	 *            to list
	 * @return a list of names or null if an error occurred
	 * @throws CtxtException
	 *             if the path is empty
	 */
	public List<String> getNames(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getNames(m_helper.getNode(path));
	}

	/**
	 * Returns a List of names for all entries denoted by the given list
	 * expression. Or to be more precise, the assigned abstract schema
	 * containers for the assigned choices. If a node in a list has no name or
	 * is no choice, it will be skipped silently.
	 * 
	 * @see #getNames(INode)
	 * @param expr
	 *            valid expression must not be null.
	 * @return a list of names (may be empty) or null if an error occurred
	 * @throws CtxtException
	 *             if the node type of one of the nodes does not fit to the
	 *             model or a wrong intentional multiplicity (navigate with
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#get}
	 *             or {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#to}
	 *             for a given index or to
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}
	 *             is for all entries)
	 */
	public List<String> getNames(IMExpr expr) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		if (l == null)
			return null;
		Vector<String> v = new Vector<String>();
		if (l.size() == 0)
			return v;
		// Non-choice contexts and choices without a name are skipped silently, so an empty result
		// does not mean an error occurred.
		for (DCtxt c : l) {
			if (!c.chc.isChc())
				continue;
			String name = c.chc.getName();
			if (name == null)
				continue;
			v.add(name);
		}
		return v;
	}

	/**
	 * Normalises the node in three steps. First it moves to the choice, then up to the enclosing
	 * list if the choice sits in one. A list yields the names of all its choice children, with
	 * non-choice children skipped. Any other node yields a one-element list.
	 */
	List<String> getNames(INode node) throws CtxtException {
		if (!isChc(node)) {
			usageNodeError(node, "is no list of choices");
			return null;
		}
		if (!(node instanceof ListDataNode)) {
			node = getChoiceNode(node);
		}
		if (!(node instanceof ListDataNode) && node.getParent() instanceof ListDataNode) {
			node = node.getParent();
		}
		if (node instanceof ListDataNode) {
			Vector<String> v = new Vector<String>();
			for (INode child : node.getChilds()) {
				if (!isChc(child)) {
					continue;
				}
				v.add(child.getName());
			}
			return v;
		}
		node = getChoiceNode(node);
		if (node == null) {
			usageNodeError(node, "is no choice");
			return null;
		}
		String name = node.getName();
		if (name == null) {
			usageNodeError(node, "has no name");
			return null;
		}
		Vector<String> v = new Vector<String>(1);
		v.add(name);
		return v;
	}

	/**
	 * Set a names of the current choice. An usable name is defined by the
	 * needed name for a container at the given node by the DOM.
	 * 
	 * @param name
	 *            valid name of a container
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 * @throws CtxtException
	 *             if the name is empty
	 */
	public boolean setName(final String name) throws CtxtException {
		Assert.assertNotEmpty("name", name);
		return setName(m_helper.getNode(), name);
	}

    /**
     * Set a names of the current choice. An usable name is defined by the
     * needed name for a container at the given node by the DOM.
     * 
     * @param idx
     *            index of the needed name.
     * @param name
     *            valid name of a container
     * @return true if the referenced context is valid after the operation -
     *         otherwise, false.
     * @throws CtxtException
     */
    public boolean setName(final int idx, final String name) throws CtxtException {
        Assert.assertTrue("idx must be > 0", idx > 0);
        Assert.assertNotEmpty("name", name);
        return setName(m_helper.getNode(idx, ChoiceDataNode.class), name);
    }

	/**
	 * Set a names of the choice denoted by the given path. An usable name is
	 * defined by the needed name for a container at the given node by the DOM.
	 * 
	 * @param path
	 *            to choice.
	 * @param name
	 *            valid name of a container
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 * @throws CtxtException
	 *             if the path or the name is empty
	 */
	public boolean setName(final String path, final String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertNotEmpty("name", name);
		return setName(m_helper.getNode(path), name);
	}

	/**
	 * Set a names of the choice denoted by the given path. An usable name is
	 * defined by the needed name for a container at the given node by the DOM.
	 * 
	 * @param path
	 *            to choice.
	 * @param name
	 *            valid name of a container
	 * @param idx
	 *            index of choice to set the name
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 * @throws CtxtException
	 *             if the path or the name is empty
	 */
	public boolean setName(final String path, final int idx, final String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		Assert.assertNotEmpty("name", name);
		return setName(m_helper.getNode(path, idx, ChoiceDataNode.class), name);
	}

	/**
	 * The choice must sit in a map, because the name is the entry's key there. A choice outside a
	 * map raises a usage error and returns false.
	 */
	boolean setName(INode node, String name) throws CtxtException {
		node = getChoiceNode(node);
		if (!isChc(node)) {
			usageNodeError(node, "is no choice");
			return false;
		}
		if (!isMap(node.getParent())) {
			usageNodeError(node, "container is not part of a list");
			return false;
		}
		return SetNameOperation.setName(m_helper, node, name);
	}

	/**
	 * The enabled state is taken from the target node. A non-choice raises a usage error and
	 * reports false.
	 */
	@Override
	boolean isEnabled(INode node) throws CtxtException {
		if (!isChc(node)) {
			usageNodeError("node is no choice");
			return false;
		}
		return super.isEnabled(m_helper.getTargetNode(node));
	}

	/**
	 * Read-only state is taken from the target node in the same way. A non-choice reports false
	 * after a usage error.
	 */
	@Override
	boolean isReadonly(INode node) throws CtxtException {
		if (!isChc(node)) {
			usageNodeError("node is no choice");
			return false;
		}
		return super.isReadonly(m_helper.getTargetNode(node));
	}

	/**
	 * Method returns a list of available selection (choiceNames) for the
	 * context.
	 * 
	 * @return List of Names or null if the context is invalid
	 */
	public List<String> getAvailableSelections() throws CtxtException {
		return getAvailableSelections(m_helper.getNode());
	}

	public List<String> getAvailableSelections(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getAvailableSelections(m_helper.getNode(path));
	}

	/**
	 * There are three sources for the names. An empty list of choices uses the choice schema node.
	 * An unbound choice uses its own children. A bound choice uses its bound schema node. Children
	 * without a name are left out. If none of these applies, a usage error is raised and the
	 * result is null.
	 */
	List<String> getAvailableSelections(INode node) throws CtxtException {
		if (!isChc(node)) {
			return null;
		}
		ChoiceDataNode cdn = getChoiceNode(node);
		ISchemaNode sn = null;
		if (cdn == null) {
			// Only an empty list (no children) falls back to the schema type. A non-empty list
			// with no resolvable choice leaves sn null and ends in the error below.
			if (node instanceof ListDataNode && node.getChildNumber() < 1) {
				INode choiceNode = m_helper.getTypeNode(node, ChoiceDataNode.class);
				if (choiceNode instanceof ChoiceSchemaNode) {
					sn = (ChoiceSchemaNode) choiceNode;
				}
			}
		} else {
			if (!cdn.isBound()) {
				Vector<String> names = new Vector<String>();
				for (INode child : cdn.getChilds()) {
					String name = child.getName();
					if (name != null) {
						names.add(name);
					}
				}
				return names;
			} else {
				sn = cdn.getBoundSchemaNode();
			}
		}
		if (sn == null) {
			usageError(node, "is not valid");
			return null;
		}
		Vector<String> names = new Vector<String>();
		for (INode child : sn.getChilds()) {
			String name = child.getName();
			if (name != null) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * Returns the assigned selection for the current node if the node denotes a
	 * "choice" value or a list of "choice" values, otherwise an error inserted.
	 * 
	 * @return name of the assigned CONTAINER or null if the node is no choice
	 * @throws CtxtException
	 *             never thrown
	 */
	public String getSelection() throws CtxtException {
		return getSelection(m_helper.getNode());
	}

    /**
     * Returns the assigned selection for the current node if the node denotes a
     * "choice" value or a list of "choice" values, otherwise an error inserted.
     * 
     * @param idx
     *            of value to get selection
     * @return name of the assigned CONTAINER or null if the node is no choice
     * @throws CtxtException
     *             never thrown
     */
    public String getSelection(final int idx) throws CtxtException {
        Assert.assertTrue("idx must be > 0", idx > 0);
        return getSelection(m_helper.getNode(idx, ChoiceDataNode.class));
    }

	/**
	 * Returns the assigned selection for the given path if the node denotes a
	 * "choice" value or a list of "choice" values, otherwise an error inserted.
	 * 
	 * @param path
	 *            to choice
	 * @return name of the assigned CONTAINER or null if the node is no choice
	 * @throws CtxtException
	 *             if the path is empty
	 */
	public String getSelection(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getSelection(m_helper.getNode(path));
	}

    /**
     * Returns the assigned selection for the given path if the node denotes a
     * "choice" value or a list of "choice" values, otherwise an error inserted.
     * 
     * @param path
     *            to choice
     * @param idx
     *            of value to get the selection
     * @return name of the assigned CONTAINER or null if the node is no choice
     * @throws CtxtException
     *             if the path is empty or idx is not > 0
     */
    public String getSelection(final String path, final int idx) throws CtxtException {
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", idx > 0);
        return getSelection(m_helper.getNode(path, idx, ChoiceDataNode.class));
    }

	String getSelection(INode node) throws CtxtException {
		if (node == null) {
			return null;
		}
		node = getChoiceNode(node);
		if (node == null) {
			m_helper.error("referenced node is no choice or list of choices");
			return null;
		}
        try {
            // The value of a choice node read with the helper flags is its selection. A failing
            // read is reported through the helper and gives null rather than an exception.
            return node.getValue(m_helper.getFlags());
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return null;
        }
	}

	/**
	 * Returns a list of names for all entries in the current list. Or to be
	 * more precise, the assigned abstract schema containers for the assigned
	 * choices. If the current node does not denoted a list, the node have to be
	 * a valid instantiated choice, otherwise an error occur
	 * 
	 * @return a list of names or null if an error occurred
	 * @throws CtxtException
	 *             never thrown
	 */
	public List<String> getSelections() throws CtxtException {
		return getSelections(m_helper.getNode());
	}

	/**
	 * Returns a List of names for all entries in the list denoted by the given
	 * path. Or to be more precise, the assigned abstract schema containers for
	 * the assigned choices. If the denoted list is empty, an empty list will be
	 * returned or if the referenced node is a valid instantiated choice, list
	 * with one element returned. Otherwise an error occur.
	 * 
	 * @param path
	 *            to list
	 * @return a list of selections or null if an error occurred
	 * @throws CtxtException
	 *             if the path is empty
	 */
	public List<String> getSelections(final String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return getSelections(m_helper.getNode(path));
	}

	/**
	 * Returns a list of selections for all entries denoted by the given list
	 * expression. Or to be more precise, the assigned abstract schema
	 * containers for the assigned choices. If a node in a list is no valid
	 * choice it will be skipped silently.
	 * 
	 * @see #getSelections(INode)
	 * @param expr
	 *            valid expression must not be null.
	 * @return a list of selections (may be empty) or null if an error occurred
	 * @throws CtxtException
	 *             if the node type of one of the nodes does not fit to the
	 *             model or a wrong intentional multiplicity (navigate with
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#get}
	 *             or {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#to}
	 *             for a given index or to
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}
	 *             is for all entries)
	 */
	public List<String> getSelections(IMExpr expr) throws CtxtException {
		Assert.assertNotNull("expr", expr);
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		if (l == null)
			return null;
		Vector<String> v = new Vector<String>();
		if (l.size() == 0)
			return v;
		// Non-choice contexts and choices without a selection are skipped, so the result can be
		// shorter than the evaluated list.
		for (DCtxt c : l) {
			if (!c.chc.isChc())
				continue;
			String value = c.chc.getSelection();
			if (value == null)
				continue;
			v.add(value);
		}
		return v;
	}

	List<String> getSelections(INode node) throws CtxtException {
		if (!isChc(node)) {
			usageNodeError(node, "is no list of choices");
			return null;
		}
		// Only a container sitting directly under a choice is lifted to that choice here. Any
		// other node is used as given before the list check below.
		if (node instanceof ContainerDataNode && node.getParent() instanceof ChoiceDataNode) {
			node = getChoiceNode(node);
		}
		if (!(node instanceof ListDataNode) && node.getParent() instanceof ListDataNode) {
			node = node.getParent();
		}
        // Values are read with the helper flags. An InvalidOperationException from any entry is
        // reported and discards the whole result as null.
        try {
            if (node instanceof ListDataNode) {
                Vector<String> v = new Vector<String>();
                for (INode child : node.getChilds()) {
                    if (!isChc(child)) {
                        continue;
                    }
                    v.add(child.getValue(m_helper.getFlags()));
                }
                return v;
            }
            node = getChoiceNode(node);
            if (node == null) {
                usageNodeError(node, "is no choices");
                return null;
            }
            String name = node.getValue(m_helper.getFlags());
            if (name == null) {
                usageNodeError(node, "is a choices without value");
                return null;
            }
            Vector<String> v = new Vector<String>(1);
            v.add(name);
            return v;
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return null;
        }
	}

	/**
	 * Set a selection for a container of the current choice. An usable
	 * selection (name of a container) is defined by the needed selections of a
	 * container by the DOM.
	 * 
	 * @param selection
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 */
	public boolean setSelection(final String selection) throws CtxtException {
		return setSelection(m_helper.getNode(), selection);
	}

    /**
     * Set a selection for a container of the choice denoted by the given
     * index. An usable selection (name of a container) is defined by the needed
     * selections of a container by the DOM.
     * 
     * @param idx
     *            of value to set the selection
     * @param selection
     * @return true if the referenced context is valid after the operation -
     *         otherwise, false.
     */
    public boolean setSelection(final int idx, final String selection) throws CtxtException {
        Assert.assertTrue("idx must be > 0", idx > 0);
        return setSelection(m_helper.getNode(idx, ChoiceDataNode.class), selection);
    }

	/**
	 * Set a selection for a container of the choice denoted by the given path.
	 * An usable selection (name of a container) is defined by the needed
	 * selections of a container by the DOM.
	 * 
	 * @param path
	 *            to choice
	 * @param selection
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 */
	public boolean setSelection(final String path, final String selection) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return setSelection(m_helper.getNode(path), selection);
	}

	/**
	 * Set a selection for a container of the choice denoted by the given path.
	 * An usable selection (name of a container) is defined by the needed
	 * selections of a container by the DOM.
	 * 
	 * @param path
	 *            to choice
	 * @param idx
	 *            of choice value to set selection
	 * @param selection
	 * @return true if the referenced context is valid after the operation -
	 *         otherwise, false.
	 */
	public boolean setSelection(final String path, final int idx, final String selection) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("idx must be > 0", idx > 0);
		return setSelection(m_helper.getNode(path, idx, ChoiceDataNode.class), selection);
	}

	/**
	 * Sets the selections for nodes matching the specified expression. The
	 * nodes must be a list of choices or a single container value. If the
	 * current context refers to a container of a choice and becomes invalid by
	 * the operation, it is moved to the new container of that choice.
	 * <code>selections</code> must not have a length of 0.
	 * 
	 * @param selections
	 *            not null, not empty
	 * @param expr
	 *            not null
	 * @return true success
	 * @throws CtxtException
	 *             if the node type of the node does not fit to the model or a
	 *             wrong intentional multiplicity (navigate with
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#get}
	 *             or {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#to}
	 *             for a given index or to
	 *             {@linkplain lorlara.tresos.datamodel2.api.model.DCtxt#nav}
	 *             is for all entries)
	 */
	public boolean setSelections(final IMExpr expr, final String[] selections) throws CtxtException {
		Assert.assertNotNull("selections", selections);
		Assert.assertTrue("selections length must be > 0", selections.length > 0);
		Assert.assertNotNull("expr", expr);
		boolean isSelection = false;
		// special handling for container selections
		if (m_helper.getNode() instanceof ContainerDataNode && m_helper.getNode().getParent() instanceof ChoiceDataNode) {
			isSelection = true;
		}
		List<DCtxt> l = expr.eval(m_helper.getContexts());
		if (l == null)
			return false;
		// An empty evaluation result changes nothing and counts as success. A null result counts
		// as failure.
		if (l.size() == 0)
			return true;
		INode[] nodes = new INode[l.size()];
		Iterator<DCtxt> j = l.iterator();
		int i = 0;
		while (j.hasNext()) {
			DCtxt ctxt = j.next();
			// Collects the raw node behind each evaluated context, in evaluation order, so one
			// SetValuesOperation call handles all of them. The array length equals the result
			// size, so every slot is filled.
			nodes[i] = ctxt.var.m_helper.getNode();
			i++;
		}
		boolean ret = SetValuesOperation.setValues(m_helper, nodes, selections);
		// Only when the context started on a container of a choice and the operation succeeded but
		// left that context invalid does it move to the parent of the current node and then down
		// to the container now selected there. Other contexts stay where they are, valid or not.
		if (isSelection && ret && !m_helper.getDCtxt().isValid()) {
			m_helper.setNode(m_helper.getRawNode().getParent());
			m_helper.getDCtxt().chc.toContainer();
		}
		return ret;
	}

	/**
	 * Adds an entry with choices (visible and with containers and selections)
	 * to a list context. The current context denotes at least a node which is
	 * placed in a choices list.
	 * 
	 * @param name
	 *            for the new node.
	 * @param selection
	 *            name of the choice to set as selection or null.
	 * @return New context referring the newly created node or null.
	 */
	public DCtxt addChc(final String name, final String selection) throws CtxtException {
		return addChc(m_helper.getNode(), name, selection);
	}

	/**
	 * Adds an entry with choices (visible and with containers and selections)
	 * to a list context. The context denoted by the path is at least a node
	 * which is placed in a choices list.
	 * 
	 * @param path
	 *            to list to add a new choices
	 * @param name
	 *            for the new node.
	 * @param selection
	 *            name of the choice to set as selection or null.
	 * @return New context referring the newly created node or null.
	 */
	public DCtxt addChc(final String path, final String name, final String selection) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return addChc(m_helper.getNode(path), name, selection);
	}

	boolean setSelection(INode node, String selection) throws CtxtException {
		boolean isSelection = false;
		// special handling for container selections
		if (node instanceof ContainerDataNode && node.getParent() instanceof ChoiceDataNode) {
			isSelection = true;
		}
		node = getChoiceNode(node);
		if (!isChc(node)) {
			usageNodeError(node, "is no choice");
			return false;
		}
		// A null selection skips the check against the available selections and goes straight to
		// SetValueOperation. Any non-null value must be one of the names getAvailableSelections
		// returns for this choice.
		if (selection != null) {
			List<String> availableSelections = getAvailableSelections(node);
			if (availableSelections == null) {
				return false;
			}
			if (!availableSelections.contains(selection)) {
				usageNodeError(node, "cannot be set to " + selection);
				return false;
			}

		}
		boolean ret = SetValueOperation.setValue(m_helper, node, selection);
		// After a successful change made from a container, the context moves to the child named by
		// the new selection, so it keeps pointing at a container of the same choice; a cleared
		// selection names none, so the context stays. A lookup failure is reported and turns the
		// result into false even though the value was already set.
		if (ret && isSelection && (selection != null)) {
            try {
                INode newNode = MapAdapter.getChild(node, selection);
                m_helper.setNode(newNode);
            } catch (InvalidOperationException ex) {
                m_helper.error(ex);
                return false;
            }
		}
		return ret;
	}

	DCtxt addChc(INode node, String name, String selection) throws CtxtException {
		// The hosting node of the given node is checked, so both a list of choices and an entry
		// inside it can be used here.
		node = m_helper.getHostingNode(node);
		if (!isChc(node)) {
			usageNodeError(node, " is no list of choices");
			return null;
		}
		// A non-null selection must be one of the available selections of the hosting list before
		// anything is added. A null selection adds the entry without checking.
		if (selection != null) {
			List<String> availableSelections = getAvailableSelections(node);
			if (availableSelections == null) {
				return null;
			}
			if (!availableSelections.contains(selection)) {
				usageError("selection cannot be set to " + selection);
				return null;
			}
		}
		return AddInsertOperation.add(m_helper, node, name, selection);
	}

    /**
     * Inserts a new node as child of the current list. The list must exist
     * and be defined in the model. The insertion position is denoted by the
     * first argument.
     * 
     * @param idx
     *            of the new entry
     * @param name
     *            of the new entry
     * @param selection
     *            which container details to use
     * @return new selected context or null if error occurred
     */
    public DCtxt insertChc(final int idx, final String name, final String selection)
            throws CtxtException {
        Assert.assertTrue("idx must be > 0", idx > 0);
        return insertChc(m_helper.getNode(), idx, name, selection);
    }

    /**
     * Inserts a new node as child of the list denoted by the given path.
     * The list must exist and be defined in the model. The insertion
     * position is denoted by the second argument.
     * 
     * @param path
     *            to list to insert new entry
     * @param idx
     *            of the new entry
     * @param name
     *            of the new entry
     * @param selection
     *            which container details to use
     * @return new selected context or null if error occurred
     */
    public DCtxt insertChc(final String path, final int idx, final String name,
            final String selection) throws CtxtException {
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", idx > 0);
        return insertChc(m_helper.getNode(path), idx, name, selection);
    }

	DCtxt insertChc(INode node, int idx, String name, String selection) throws CtxtException {
		node = m_helper.getHostingNode(node);
		if (!isChc(node)) {
			usageNodeError(node, " is no list of choices");
			return null;
		}
		// Same selection check as addChc, done before the insert so that an invalid selection
		// leaves the list unchanged.
		if (selection != null) {
			List<String> availableSelections = getAvailableSelections(node);
			if (availableSelections == null) {
				return null;
			}
			if (!availableSelections.contains(selection)) {
				usageError("selection cannot be set to " + selection);
				return null;
			}
		}
		// The public index is 1-based and AddInsertOperation takes a 0-based position, so idx 1
		// inserts at position 0 and idx 3 at position 2.
		return AddInsertOperation.insert(m_helper, node, idx - 1, name, selection);
	}

	/**
	 * Adds an entry of a given type with choices (visible and with containers
	 * and selections) to a list context.
	 * 
	 * @param nodeType
	 *            to add.
	 * @param name
	 *            for the new node.
	 * @param selection
	 *            name of the choice to set as selection or null.
	 * @return New context referring the newly created node or null.
	 */

	public DCtxt nsAddChc(final String nodeType, final String name, final String selection) throws CtxtException {
		return nsAddChc(m_helper.getNode(), nodeType, name, selection);
	}

	/**
	 * Adds an entry of a given type with choices (visible and with containers
	 * and selections) to a list context. The context referred by the path must
	 * contain a list.
	 * 
	 * @param path
	 *            to the node to add a new entry (a list context has to be
	 *            referred).
	 * @param nodeType
	 *            to add.
	 * @param name
	 *            for the new node.
	 * @param selection
	 *            name of the choice to set as selection or null.
	 * @return New context referring the newly created node or null.
	 */
	public DCtxt nsAddChc(final String path, final String nodeType, final String name, final String selection)
			throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddChc(m_helper.getNode(path), nodeType, name, selection);
	}

    /**
     * Inserts an entry of a given type which has choices (visible and with
     * containers and selections) at the position denoted by the first
     * argument. The current context must be a list or an entry already part
     * of a list.
     * 
     * @param idx
     *            of element to insert.
     * @param nodeType
     *            to add.
     * @param name
     *            for the new node.
     * @param selection
     *            name of the choice to set as selection or null.
     * @return New context for the newly created node or null on error.
     */
    public DCtxt nsInsertChc(final int idx, final String nodeType, final String name,
            final String selection) throws CtxtException {
        return nsInsertChc(m_helper.getNode(), idx, nodeType, name, selection);
    }

    /**
     * Inserts an entry of a given type which has choices (visible and with
     * containers and selections) at the position denoted by the second
     * argument. The context denoted by the path must be a list or an entry
     * already part of a list.
     * 
     * @param path
     *            to list to insert new entry
     * @param idx
     *            of element to insert.
     * @param nodeType
     *            to add.
     * @param name
     *            for the new node.
     * @param selection
     *            name of the choice to set as selection or null
     * @return New context for the newly created node or null on error.
     */
    public DCtxt nsInsertChc(final String path, final int idx, final String nodeType,
            final String name, final String selection) throws CtxtException {
        Assert.assertNotEmpty("path", path);
        return nsInsertChc(m_helper.getNode(path), idx, nodeType, name, selection);
    }

	DCtxt nsAddChc(INode node, String nodeType, String name, String selection) throws CtxtException {
		// Only validity is checked here. Whether the node can take an entry of type nodeType is
		// left to UnboundAddInsertTypedOperation, which is told to create a ChoiceDataNode.
		if (!m_helper.isValid(node)) {
			usageNodeError(node, " is not valid");
			return null;
		}
		return UnboundAddInsertTypedOperation.addTyped(m_helper, node, ChoiceDataNode.class, nodeType, name, selection);
	}

    /**
     * Inserts an entry of a given type which has choices (visible and with
     * containers and selections) at the position denoted by the second
     * argument. The node must be a list or an entry already part of a list.
     * 
     * @param node
     *            list or entry of a list to insert into.
     * @param idx
     *            of element to insert.
     * @param nodeType
     *            to add.
     * @param name
     *            for the new node.
     * @param selection
     *            name of the choice to set as selection or null.
     * @return New context for the newly created node or null on error.
     */
    DCtxt nsInsertChc(INode node, int idx, String nodeType, String name, String selection)
            throws CtxtException {
        if (!m_helper.isValid(node)) {
            usageNodeError(node, " is not valid");
            return null;
        }
        // Same 1-based to 0-based shift as insertChc: idx 1 becomes position 0. Unlike insertChc,
        // the public nsInsertChc overloads do not assert idx > 0 before this point.
        return UnboundAddInsertTypedOperation.insertTyped(m_helper, node, idx - 1,
                ChoiceDataNode.class, nodeType, name, selection);
    }

	/**
	 * Adds choices together with a embeded list on the current node.
	 * 
	 * @param name
	 *            for the new list
	 * @return context of the new list or null
	 */
	public DCtxt nsAddChcLst(final String name) throws CtxtException {
		// The list is created through nsAddLst with the type string "MAP", which is the same call
		// nsAddChcLst(String, String) makes for a path.
		return nsAddLst(m_helper.getNode(), "MAP", name);
	}

	/**
	 * Adds choices together with a embeded list on the given path.
	 * 
	 * @param path
	 *            to list to add a new list
	 * @param name
	 *            for the new list
	 * @return context of the new list or null
	 */
	public DCtxt nsAddChcLst(final String path, final String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		return nsAddLst(m_helper.getNode(path), "MAP", name);
	}

    /**
     * Inserts choices together with an embedded list. The current context
     * must be a list or an entry already part of a list. At the given
     * position a new entry is created within the list itself. Returns a
     * context for the new list. The result is identical to #nsInsertLst.
     * 
     * @param idx
     *            of element to insert.
     * @param name
     *            for the new list.
     * @return context of the new list or null
     */
    public DCtxt nsInsertChcLst(final int idx, final String name) throws CtxtException {
        return nsInsertLst(m_helper.getNode(), idx, "MAP", name);
    }

    /**
     * Inserts choices together with an embedded list. The context denoted by
     * the path must be a list or an entry already part of a list. At the given
     * position a new entry is created within the list itself. Returns a
     * context for the new list. The result is identical to #nsInsertLst.
     * 
     * @param path
     *            to list to insert new entry
     * @param idx
     *            of element to insert.
     * @param name
     *            for the new list
     * @return context of the new list or null
     */
    public DCtxt nsInsertChcLst(final String path, final int idx, final String name)
            throws CtxtException {
        Assert.assertNotEmpty("path", path);
        return nsInsertLst(m_helper.getNode(path), idx, "MAP", name);
    }

	@Override
	boolean delete(INode node) throws CtxtException {
		// The choice is deleted, not just its container, and only when it is an entry of a list. A
		// single choice outside a list cannot be removed this way.
		node = getChoiceNode(node);
		if (node == null) {
			m_helper.error("node is not valid");
			return false;
		}
		if (!isLst(node.getParent())) {
			usageNodeError(node, " is not part of a list");
			return false;
		}
		return DeleteOperation.delete(m_helper, node);
	}

	/**
	 * Duplicates a list entry within a sequence. If the new position is not
	 * valid, an error will be inserted and the operation fails on the same way
	 * as if the context denotes a single node or the new name can not be
	 * assigned. The new name has to be assigned explicitly.
	 * 
	 * @param toIdx
	 *            the new position starts with 1, or -1.
	 * @param name
	 *            for the new copy
	 * @return true on success
	 * @throws CtxtException
	 *             never thrown
	 */
	public boolean copy(final int toIdx, final String name) throws CtxtException {
		Assert.assertTrue("toIdx must be > 0 or -1", toIdx > 0 || toIdx == -1);
		return copy(m_helper.getNode(), toIdx, name);
	}

    /**
     * Duplicates a list entry within a sequence. If the new position is not valid,
     * an error will be inserted and the operation fails on the same way as if the
     * context denotes a single node or the new name can not be assigned. The new
     * name has to be assigned explicitly.
     * 
     * @param idx
     *            of element to copy
     * @param toIdx
     *            the new position starts with 1, or -1.
     * @param name
     *            for the new copy
     * @return true on success
     * @throws CtxtException
     */
    public boolean copy(final int idx, final int toIdx, final String name) throws CtxtException {
        Assert.assertTrue("idx must be > 0", idx > 0);
        Assert.assertTrue("toIdx must be > 0 or -1", toIdx > 0 || toIdx == -1);
        return copy(m_helper.getNode(idx, ChoiceDataNode.class), toIdx, name);
    }

	/**
	 * Duplicates a list entry within a sequence denoted by the given path. If
	 * the new position is not valid, an error will be inserted and the
	 * operation fails on the same way as if the context denotes a single node
	 * or the new name can not be assigned. The new name has to be assigned
	 * explicitly.
	 * 
	 * @param path
	 *            to element of the list to copy
	 * @param toIdx
	 *            the new position starts with 1, or -1.
	 * @param name
	 *            for the new copy
	 * @return true on success
	 * @throws CtxtException
	 *             if the path is empty
	 */
	public boolean copy(final String path, final int toIdx, final String name) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		Assert.assertTrue("toIdx must be > 0 or -1", toIdx > 0 || toIdx == -1);
		return copy(m_helper.getNode(path), toIdx, name);
	}

    /**
     * Duplicates a list entry within a sequence denoted by the given path. If
     * the new position is not valid, an error will be inserted and the operation
     * fails on the same way as if the context denotes a single node or the new
     * name can not be assigned. The new name has to be assigned explicitly.
     * 
     * @param path
     *            to element of the list to copy
     * @param idx
     *            of element to copy
     * @param toIdx
     *            the new position starts with 1, or -1.
     * @param name
     *            for the new copy
     * @return true on success
     * @throws CtxtException
     *             if the path is empty or idx is not > 0
     */
    public boolean copy(final String path, final int idx, final int toIdx, final String name)
            throws CtxtException {
        Assert.assertNotEmpty("path", path);
        Assert.assertTrue("idx must be > 0", idx > 0);
        Assert.assertTrue("toIdx must be > 0 or -1", toIdx > 0 || toIdx == -1);
        return copy(m_helper.getNode(path, idx, ChoiceDataNode.class), toIdx, name);
    }

	boolean copy(INode node, int toIdx, String name) throws CtxtException {
		// Converts the 1-based target position to the 0-based position CopyOperation expects, and
		// keeps -1 as is. For example, toIdx 3 becomes 2 and toIdx -1 stays -1. The public
		// overloads already reject 0 and values below -1.
		toIdx = toIdx > 0 ? toIdx - 1 : -1;
		// Resolves the target first and then its choice, so a container of a choice copies the
		// whole choice entry. The hosting node must be a list, and specifically a ListDataNode,
		// for the copy to run.
		node = m_helper.getTargetNode(node);
		node = getChoiceNode(node);
		INode parent = m_helper.getHostingNode(node);
		if (!isLst(parent)) {
			usageNodeError(node, " is not part of a list");
			return false;
		}
		if (node != null && parent instanceof ListDataNode) {
			return CopyOperation.copy(m_helper, node, name, toIdx);
		} else {
			m_helper.error("node is not valid");
		}
		return false;
	}

	public DCtxt getContainer() throws CtxtException {
		ContainerDataNode container = getContainerNode(m_helper.getNode());
		if (container == null) {
			usageNodeError("is not valid");
			return null;
		}
		return m_helper.getDCtxt().newCtxt(container);
	}

	/**
	 * Looks up a container of the current choice by name, and the result must be a
	 * ContainerDataNode. The current context is not moved; a new context is returned.
	 */
	public DCtxt getContainer(String name) throws CtxtException {
		Assert.assertNotEmpty("name", name);
		INode node = m_helper.getNode();
		/* get the chc */
		node = getChoiceNode(node);
		if (!isChc(node)) {
			usageNodeError("is no choice");
			return null;
		}
        try {
            node = MapAdapter.getChild(node, name);
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return null;
        }
		if (node == null || !(node instanceof ContainerDataNode)) {
			usageNodeError("has no container named " + name);
			return null;
		}
		return m_helper.getDCtxt().newCtxt(node);
	}

	/**
	 * Moves the current context to the container of the choice, whereas getContainer returns a new
	 * context and leaves this one in place.
	 */
	public DCtxt toContainer() throws CtxtException {
		ContainerDataNode container = getContainerNode(m_helper.getNode());
		if (container == null) {
			usageNodeError("is not valid");
			return null;
		}
		if (!m_helper.setNode(container)) {
			usageError(container, "Failed to navigate ");
			return null;
		}
		return m_helper.getDCtxt();
	}

	/**
	 * Same lookup as getContainer(String), but moves the current context. A failed setNode raises
	 * a usage error and returns null.
	 */
	public DCtxt toContainer(String name) throws CtxtException {
		Assert.assertNotEmpty("name", name);
		INode node = m_helper.getNode();
		/* get the chc */
		node = getChoiceNode(node);
		if (!isChc(node)) {
			usageNodeError("is no choice");
			return null;
		}
        try {
            node = MapAdapter.getChild(node, name);
        } catch (InvalidOperationException e) {
            m_helper.error(e);
            return null;
        }
		if (node == null || !(node instanceof ContainerDataNode)) {
			usageNodeError("has no container named " + name);
			return null;
		}
		if (!m_helper.setNode(node)) {
			usageError(node, "Failed to navigate ");
			return null;
		}
		return m_helper.getDCtxt();
	}

	public DCtxt getChoice() throws CtxtException {
		ChoiceDataNode choice = getChoiceNode(m_helper.getNode());
		if (choice == null) {
			usageNodeError("is not valid");
			return null;
		}
		return m_helper.getDCtxt().newCtxt(choice);
	}

	/**
	 * Moves the current context to the choice. A context on a container of a choice ends up on
	 * that choice.
	 */
	public DCtxt toChoice() throws CtxtException {
		ChoiceDataNode choice = getChoiceNode(m_helper.getNode());
		if (choice == null) {
			usageNodeError("is not valid");
			return null;
		}
		if (!m_helper.setNode(choice)) {
			usageError(choice, "Failed to navigate ");
			return null;
		}
		return m_helper.getDCtxt();
	}

	private ChoiceDataNode getChoiceNode(INode node) throws CtxtException {
		node = m_helper.getTargetNode(node);
		if (node == null) {
			return null;
		}
		// Accepts either a choice itself or a direct child of one, which is its contained
		// container. Anything else gives null, as does a choice the helper does not accept.
		node = node instanceof ChoiceDataNode ? node : node.getParent();
		return ((node instanceof ChoiceDataNode) && m_helper.accept(node)) ? (ChoiceDataNode)node : null;
	}

	private ContainerDataNode getContainerNode(INode node) throws CtxtException {
		node = m_helper.getTargetNode(node);
		if (node == null) {
			return null;
		}
		// From a choice, this steps down to its contained node. The result counts only if it is a
		// ContainerDataNode and isChc holds for it; otherwise it is null.
		node = (node instanceof ChoiceDataNode) ? ((ChoiceDataNode) node).getContainedNode() : node;
		return node instanceof ContainerDataNode && isChc(node) ? (ContainerDataNode) node : null;
	}

	@Override
	public boolean nsDelete() throws CtxtException {
		// Resolves the node of the corresponding node type before deleting, so the entry removed
		// is the typed node rather than the plain current node.
		INode node = m_helper.getTypeNode(m_helper.getNode(), getCorrespondingNodeType());
		return nsDelete(node);
	}

	@Override
	public boolean nsDelete(String path) throws CtxtException {
		Assert.assertNotEmpty("path", path);
		INode node = m_helper.getTypeNode(m_helper.getNode(path), getCorrespondingNodeType());
		return nsDelete(node);
	}
}
