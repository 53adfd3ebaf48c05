/*
 * Acts as a movable cursor over a data model. Each instance keeps one ContextHelper that tracks
 * the current node, and the public subcontexts (opt, any, var, ref, ctr, chc, xpath, attr) are all
 * built around that same helper, so moving the cursor with to or toParent changes what each of
 * them sees. Every constructor goes through init, which sets the helper before creating the
 * subcontexts. The get and getParent methods return a new context through newCtxt and leave this
 * one where it is. The merge methods import other contexts' nodes into this model in two passes:
 * AR elements first, then the remaining non-AS nodes.
 */
package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.expr.IMExpr;
import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.asc.adapter.DefaultASPathAdapter;
import lorlara.tresos.datamodel2.asc.attribute.ConfigTime;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.asc.utility.ARElement;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.RootNode;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.utility.AttributeUtility;
import lorlara.tresos.datamodel2.utility.DataModelLoadSaveUtility;
import lorlara.tresos.datamodel2.utility.MergeOptions;
import lorlara.tresos.datamodel2.utility.SyncAndBindOptions;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.internal.Internal;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class DCtxt implements IModelConstants {
    public static final String MERGE_SOURCE = "IMPORTER_INFO";

    // Other subcontexts
    public Opt opt;
    /**
     * Each subcontext receives this context's helper in init, so they all read and change the same
     * current node.
     */
    public Any any;
    public Var var;
    public Ref ref;
    public Ctr ctr;
    public Chc chc;
    public XPath xpath;
    public Attr attr;
    
    // helper class
    @Deprecated
    @Internal protected ContextHelper m_helper;

    
    // protected constructor
    @Deprecated
    @Internal protected DCtxt() throws CtxtException {
    }
    
    /**
     * Passes no options, so init receives -1 and Opt falls back to its default constructor.
     */
    @Deprecated
    @Internal
    public DCtxt(DataModel model) {
        init(new ContextHelper(this, model));
    }

    @Deprecated
    @Internal
    public DCtxt(DataModel model, int options) throws CtxtException {
        init(new ContextHelper(this, model), options);
    }

    /**
     * Unlike to(path), which returns null, a path that finds no node or that setNode rejects makes
     * the construction itself fail with CtxtException.
     */
    @Deprecated
    @Internal
    public DCtxt(DataModel model, String path) throws CtxtException {
        init(new ContextHelper(this, model));
        INode node = m_helper.getNode(path);
        if (node==null) {
            throw new CtxtException("Path "+path+" references no valid node");
        }
        if (!m_helper.setNode(node)) {
            throw new CtxtException("referenced node is invalid");
        }
    }
    
    /**
     * Works like the path constructor, except that init applies the given options before the path
     * is resolved.
     */
    @Deprecated
    @Internal
    public DCtxt(DataModel model, String path, int options) throws CtxtException {
        init(new ContextHelper(this, model), options);
        INode node = m_helper.getNode(path);
        if (node==null) {
            throw new CtxtException("Path "+path+" references no valid node");
        }
        if (!m_helper.setNode(node)) {
            throw new CtxtException("referenced node is invalid");
        }
    }

    @Deprecated
    @Internal
    public DCtxt(INode node) {
        init(new ContextHelper(this, node));
    }

    @Deprecated
    @Internal
    public DCtxt(INode node, int options) {
        init(new ContextHelper(this, node), options);
    }

    /**
     * Builds the helper from oldCtxt's helper and places it at node. It inherits oldCtxt's option
     * value and its XPath settings.
     */
    @Deprecated
    @Internal
    public DCtxt(INode node, DCtxt oldCtxt) {
        // The old options are passed as an int, so init takes the Opt(helper, int) branch; the
        // branch that copies oldCtxt.opt is reached only when that value is -1.
        init(new ContextHelper(this, oldCtxt.m_helper, node), oldCtxt, oldCtxt.opt.internalGetOptions());
    }

    @Deprecated
    @Internal
    public DCtxt(DCtxt oldCtxt) {
        init(new ContextHelper(this, oldCtxt.m_helper), oldCtxt, oldCtxt.opt.internalGetOptions());
    }

    /**
     * Used by get, getParent and getFromSchema to produce a derived context, so this context's
     * position never changes.
     */
    @Deprecated
    @Internal
    public DCtxt newCtxt(INode node) throws CtxtException {
        return new DCtxt(node, this);
    }
    
    /**
     * -1 means "no explicit options" to the three-argument init.
     */
    private void init(ContextHelper helper) {
        init(helper, -1);
    }
    
    @Deprecated
    @Internal
    protected void init(ContextHelper helper, int options) {
        init(helper, null, options);
    }
    
    /**
     * Example: DCtxt(model) arrives with options -1 and oldCtxt null, so it gets new
     * Opt(m_helper). DCtxt(oldCtxt) arrives with a real option value, so it gets new Opt(m_helper,
     * options). Only xpath carries state over from oldCtxt; any, var, ref, ctr, chc and attr are
     * always new.
     */
    private void init(ContextHelper helper, DCtxt oldCtxt, int options) {
        // This must be assigned first, because every subcontext constructor below receives
        // m_helper.
        m_helper = helper;
        opt =
              options != -1
              ? new Opt(m_helper,options)
              : oldCtxt != null
                  ? new Opt(m_helper,oldCtxt.opt)
                  : new Opt(m_helper);
        any  = new Any(m_helper);
        var  = new Var(m_helper);
        ref  = new Ref(m_helper);
        ctr  = new Ctr(m_helper);
        chc  = new Chc(m_helper);
        xpath = oldCtxt != null ? new XPath(m_helper,oldCtxt.xpath) : new XPath(m_helper);
        attr  = new Attr(m_helper);

    }
    
    public static DCtxt create() {
        try {
            // Any construction failure becomes an IllegalStateException, so create() declares no
            // checked exception.
            // No schema, only existing nodes, mark calculated, as RCtxt.create: node operations
            // stay off, since editing without a schema refuses them.
            return new DCtxt(new DataModel(), Opt.OPT_NO_SCHEMA | Opt.OPT_ONLY_EXISTING | Opt.OPT_MARK_CALCULATED);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create model", e);
        }
    }
    
    // ---------- Section Model Handling ----------
    public void merge(DCtxt node, Map<String, String> mergeOptions, APIOperationStatus status) {
        // Wraps the single context in a list so both overloads share one import path.
        List<DCtxt> nodes = new ArrayList<DCtxt>();
        nodes.add(node);
        merge(nodes, mergeOptions, status);
    }
    
    /**
     * Imports happen in two passes against this context's model: AR elements go through
     * ASLoadSaveUtility, and the remaining non-AS nodes go through mergeNonAutosarNodes. A non-OK
     * result from either pass is added to status only when status is non-null; with a null status
     * it is discarded.
     */
    public void merge(List<DCtxt> nodes, Map<String, String> mergeOptions, APIOperationStatus status) {
        Assert.assertNotNull("nodes",nodes);
        
        MergeOptions mergeOpts = MergeOptions.getFromOptionsMap(mergeOptions, false);
        // Set after the options are read from the map, so appending is on whatever the map says.
        mergeOpts.setAppendConfig(true);
        SyncAndBindOptions syncAndBindOptions = SyncAndBindOptions.getFromOptionsMap(mergeOptions);
        // Binding is forced only when this context works with a schema.
        syncAndBindOptions.setForceBind(!opt.getNoSchema());

        OperationStatus importStatus = OperationStatus.getOkStatus();

        // Null contexts and contexts with no node are skipped there, so such an entry does not
        // cause an error.
        List<INode> arElements = getArElements(nodes);
        
        if (arElements!=null && arElements.size()>0) {
            ASLoadSaveUtility.importNodes(arElements, m_helper.getModel(), mergeOpts, syncAndBindOptions, importStatus);
            if (!importStatus.isAbsolutelyOk()) {
                if (status!=null) {
                    status.addStatus(importStatus);
                }
            }
        }
        
        // Runs whether or not the AR pass succeeded, and uses the same mergeOpts, including
        // appendConfig set to true.
        mergeNonAutosarNodes(nodes, mergeOpts, status);
    }
    
    @Deprecated
    protected void mergeNonAutosarNodes(List<DCtxt> nodes, MergeOptions mergeOptions, APIOperationStatus status) {
        List<INode> plainNodes = getNonArElements(nodes);
        if (plainNodes==null) {
            return;
        }
        if (plainNodes.isEmpty()) {
            return;
        }

        SyncAndBindOptions syncAndBindOptions = new SyncAndBindOptions();
        syncAndBindOptions.setForceBind(!opt.getNoSchema());
        
        OperationStatus importStatus = OperationStatus.getOkStatus();
        // The first argument is passed as null.
        DataModelLoadSaveUtility.importNodes(
                    null,
                    plainNodes,
                    m_helper.getModel(),
                    mergeOptions,
                    syncAndBindOptions,
                    importStatus);
        if (!importStatus.isAbsolutelyOk()) {
            if (status!=null) {
                status.addStatus(importStatus);
            }
        }
        
        
    }
    
    /**
     * For each context, if ARElement.get returns an element for its node, that element is
     * collected. Otherwise every AR element of the model that has the node as ancestor-or-self is
     * collected. Duplicates are dropped with a linear contains check. Example: a context at a node
     * with no own AR element and two AR elements below it adds both.
     */
    private List<INode> getArElements(List<DCtxt> nodes) {
        List<INode> arElements = new ArrayList<INode>();
        List<INode> allArElements = null;
        for (DCtxt dctxt: nodes) {
            if (dctxt==null) continue; // error
            INode node = dctxt.m_helper.getRawNode();
            if (node==null) continue; // error
            
            INode arElement = ARElement.get(node);
            if (arElement!=null) {
                if (!arElements.contains(arElement)) {
                    arElements.add(arElement);
                }
                continue;
            }
            // we have to search for childs of the selected node
            
            if (allArElements==null) {
                // Used only for ARElement.getAll; its details are not passed on to the caller.
                OperationStatus status = OperationStatus.getOkStatus();
                // All AR elements are fetched once, from the model of the first context that needs
                // them and has one. They are then reused for later contexts, so all contexts are
                // expected to share that model.
                allArElements = ARElement.getAll(dctxt.m_helper.getModel(), status);
                if (!status.isOk()) {
                    allArElements = null; // error: this context's model gives none, the next one tries again
                    continue;
                }
            }

            // A candidate is kept when the context's node is the candidate itself or one of its
            // ancestors.
            for (INode candidate: allArElements) {
                if (arElements.contains(candidate)) continue;
                if (isParent(node, candidate)) {
                    arElements.add(candidate);
                }
            }
        }
        return arElements;
    }
    
    /**
     * A root node is replaced by its direct children, and any other node is taken as is. Nodes
     * whose factory is an ASDataModelFactory are left out, because the AR pass covers them.
     * Example: a root with an AS-built child A and a plain child B yields only B.
     */
    @Deprecated
    protected List<INode> getNonArElements(List<DCtxt> nodes) {
        List<INode> plainNodes = new ArrayList<INode>();
        for (DCtxt dctxt: nodes) {
            if (dctxt==null) continue; // error
            INode node = dctxt.m_helper.getRawNode();
            if (node==null) continue; // error
            if (node instanceof RootNode) {
                for (INode child: node.getChilds()) {
                    if (plainNodes.contains(child)) continue;
                    if (!(child.getFactory() instanceof ASDataModelFactory)) {
                        plainNodes.add(child);
                    }
                }
                continue;
            }
            if (plainNodes.contains(node)) continue;
            if (!(node.getFactory() instanceof ASDataModelFactory)) {
                plainNodes.add(node);
            }
            
        }
        return plainNodes;
    }
    
    
    /**
     * Walks up from child through getParent until the chain ends. It also returns true when both
     * are the same node, so it tests ancestor-or-self.
     */
    private boolean isParent(INode parent, INode child) {
        while (child!=null) {
            if (parent==child) {
                return true;
            }
            child = child.getParent();
        }
        return false;
    }
    


    
    
    /**
     * Moves this context and returns it, so calls can be chained. A path that finds no node
     * returns null without reporting an error; a node that setNode rejects is reported before
     * returning null.
     */
    public DCtxt to(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        INode node = m_helper.getNode(path);
        if (node==null) return null;
        if (!m_helper.setNode(node)) {
            m_helper.error("Node at "+path+" is invalid");
            return null;
        }
        return this;
    }

    /**
     * Moves this context onto the other context's current node; the other context's options are
     * not taken over.
     */
    public DCtxt to(DCtxt context) throws CtxtException {
        Assert.assertNotNull("context",context);
        if (!m_helper.setNode(context.m_helper.getNode())) {
            m_helper.error("Node from other context is not valid for this context");
            return null;
        }
        return this;
    }

    /**
     * The index starts at 1. The resolved node is not checked for null here, so setNode alone
     * decides whether it is valid.
     */
    public DCtxt to(int idx) throws CtxtException {
        Assert.assertFalse("idx must not be <1",idx<1);
        INode node = m_helper.getNode(idx);
        if (!m_helper.setNode(node)) {
            m_helper.error("Node at index "+idx+" is not valid");
            return null;
        }
        return this;
    }

    /**
     * Returns null without reporting an error when there is no parent.
     */
    public DCtxt toParent() throws CtxtException {
        INode parent = m_helper.getParentNode();
        if (parent==null) return null;
        if (!m_helper.setNode(parent)) {
            m_helper.error("parent node of this context is not valid");
            return null;
        }
        return this;
    }

    public String getPath() throws CtxtException {
        return m_helper.getPath();
    }
    /**
     * Takes the path from getPath and removes its type through the helper.
     */
    public String getPathWithoutType() throws CtxtException {
        return m_helper.getPathWithoutType(m_helper.getPath());
    }
    public String getPath(String type) throws CtxtException {
        Assert.assertNotEmpty("type",type);
        return m_helper.getPath(type);
    }
    public String getPathWithoutType(String type) throws CtxtException {
        Assert.assertNotEmpty("type",type);
        return m_helper.getPathWithoutType(m_helper.getPath(type));
    }
    /**
     * Returns null without an error when path finds no node.
     */
    public String getPath(String path, String type) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        Assert.assertNotEmpty("type",type);
        INode node = m_helper.getNode(path);
        if (node==null) return null;
        return m_helper.getPath(node, type);
    }
    public String getPathWithoutType(String path, String type) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        Assert.assertNotEmpty("type",type);
        INode node = m_helper.getNode(path);
        if (node==null) return null;
        return m_helper.getPathWithoutType(m_helper.getPath(node, type));
    }
    /**
     * Returns null, without an error, when the current node is not a data node or has no bound
     * schema node.
     */
    public String getSchemaPath() throws CtxtException {
        INode node = m_helper.getNode();
        if (!(node instanceof IDataNode)) return null;
        ISchemaNode schemaNode = ((IDataNode)node).getBoundSchemaNode();
        if (schemaNode==null) return null;
        return m_helper.getPath(schemaNode);
    }
    public String getSchemaPath(String type) throws CtxtException {
        Assert.assertNotEmpty("type",type);
        INode node = m_helper.getNode();
        if (!(node instanceof IDataNode)) return null;
        ISchemaNode schemaNode = ((IDataNode)node).getBoundSchemaNode();
        if (schemaNode==null) return null;
        return m_helper.getPath(schemaNode,type);
    }
    /**
     * Only asks the helper for the pointer type of the given path string; it declares no
     * CtxtException.
     */
    public String getPathType(String path) {
        Assert.assertNotEmpty("path",path);
        return m_helper.getPathPointerType(path);
    }
    /**
     * Returns a new context at the same node, and this context stays where it is.
     */
    public DCtxt get() throws CtxtException {
        INode node = m_helper.getNode();
        if (node==null) {
            m_helper.error("Context is not valid");
            return null;
        }
        return newCtxt(node);
    }

    public DCtxt get(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        INode node = m_helper.getNode(path);
        if (node==null) {
            m_helper.error("Context is not valid");
            return null;
        }
        return m_helper.getDCtxt().newCtxt(node);
    }

    /**
     * Rejects the node through accept rather than a null check, so a node that exists but is not
     * accepted also fails.
     */
    public DCtxt get(int idx) throws CtxtException {
        Assert.assertFalse("idx must not be <1",idx<1);
        INode node = m_helper.getNode(idx);
        if (!m_helper.accept(node)) {
            m_helper.error("Node at "+idx+" is not valid");
            return null;
        }
        return m_helper.getDCtxt().newCtxt(node);
    }

    public DCtxt getParent() throws CtxtException {
        INode node = m_helper.getParentNode();
        if (node==null) {
            m_helper.error("Parent is not valid");
            return null;
        }
        return newCtxt(node);
    }
    public List<DCtxt> getChildren() throws CtxtException {
        INode node = m_helper.getNode();
        if (node==null) {
            m_helper.error("Context is not valid");
            return null;
        }
        return m_helper.getChildren(node);
    }
    public List<DCtxt> getChildren(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        INode node = m_helper.getNode(path);
        if (node==null) {
            m_helper.error("Context is not valid");
            return null;
        }
        return m_helper.getChildren(node);
    }

    /**
     * The path is resolved as a raw node and must name a schema node. The result holds one new
     * context for each bound data node that accept admits, selected with the helper's flags.
     */
    public List<DCtxt> getFromSchema(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        INode node = m_helper.getRawNode(path);
        if (!(node instanceof ISchemaNode)) {
            m_helper.error("Path "+path+" does not point to a SchemaNode");
            return null;
        }

        Vector<DCtxt> result = new Vector<DCtxt>();

        for (IDataNode dataNode: ((ISchemaNode)node).getBoundDataNodes(m_helper.getFlags())) {
            if (!m_helper.accept(dataNode)) {
                continue;
            }
            result.add(newCtxt(dataNode));
        }
        return result;
    }
    
    /**
     * Evaluation starts from a list that holds only this context; the returned list is whatever
     * the expression yields.
     */
    public List<DCtxt> getAll(IMExpr expression) throws CtxtException {
        Assert.assertNotNull("expression",expression);
        Vector<DCtxt> result = new Vector<DCtxt>();
        result.add(this);
        return expression.eval(result);
    }
    
    // ------------
    public String getName() throws CtxtException {
        return getName(m_helper.getNode());
    }

    private String getName(INode node) throws CtxtException {
        if (node==null) {
            m_helper.error("node is not valid");
            return null;
        }
        return node.getName();
    }
    /**
     * An InvalidOperationException from the adapter is reported with its own status, and null is
     * returned.
     */
    public String getShortName() throws CtxtException {
        INode node = m_helper.getNode();
        if (node==null) {
            m_helper.error("node is not valid");
            return null;
        }
        try {
            return DefaultASPathAdapter.getShortName(node);
        }
        catch (InvalidOperationException ex) {
            m_helper.error(ex.getStatus());
        }
        
        return null;
    }
    
    // ------------
    public int getKind() throws CtxtException {
        return getKind(m_helper.getNode());
    }
    /**
     * Kind codes as in Any: CTR, CHC, VAR, REF, LST, and UNKNOWN for anything else or an invalid
     * node. Reference is tested before Variable, so a node matching both reports REF.
     */
    private int getKind(INode node) throws CtxtException {
        if (node==null) {
            m_helper.error("Node is not valid");
            return Any.UNKNOWN;
        }
        if (node instanceof ContainerDataNode) return Any.CTR;
        if (node instanceof ChoiceDataNode) return Any.CHC;
        if (node instanceof ReferenceDataNode) return Any.REF;
        if (node instanceof VariableDataNode) return Any.VAR;
        if (node instanceof ListDataNode) return Any.LST;
        return Any.UNKNOWN;
    }
    public String getType() throws CtxtException {
        return getType(m_helper.getNode());
    }

    /**
     * A node without a type gives "", so a null result means only that the node is invalid.
     */
    String getType(INode node) throws CtxtException {
        if (node==null) {
            m_helper.error("Node is not valid");
            return null;
        }
        String type = node.getNodeType();
        return type != null ? type : "";
    }
    
    // --------------
    public int getSize() throws CtxtException {
        return getSize(m_helper.getNode());
    }
    /**
     * Returns -1 when accept rejects the node. "??" stands in for a path the helper cannot build.
     */
    private int getSize(INode node) throws CtxtException {
        if (!m_helper.accept(node)) {
            String path = m_helper.getPath(node);
            if (path==null) path="??";
            m_helper.error("Node at "+path+" is not valid");
            return -1;
        }
        return m_helper.getSize(node);
    }
    
    // --------------
    public int getIndex() throws CtxtException {
        return getIndex(m_helper.getNode());
    }

    /**
     * The result starts at 1: a child index of 0 gives 1. A node that its parent cannot find, or a
     * node with no parent, gives -1.
     */
    private int getIndex(INode node) throws CtxtException {
        if (node==null) {
            m_helper.error("Node is not valid");
            return -1;
        }
        INode parent = node.getParent();
        if (parent==null) {
            String path = m_helper.getPath(node);
            if (path==null) path="??";
            m_helper.error("Node at "+path+"has no parent");
            return -1;
        }
        int index = parent.getChildIndex(node);
        return index>=0 ? index+1 : -1;
    }
    
    public boolean hasModel() {
        return hasModel(m_helper.getNode());
    }

    public boolean hasModel(String path) {
        Assert.assertNotEmpty("path",path);
        return hasModel(m_helper.getNode(path));
    }
    /**
     * Reports no error; a null node or a node without a DataModel simply gives false.
     */
    boolean hasModel(INode node) {
        return node!=null && node.getDataModel()!=null;
    }
    
    /**
     * Checks the raw node, unlike the queries here that use getNode.
     */
    public boolean isValid() {
        return isValid(m_helper.getRawNode());
    }
    
    public boolean isValid(String path) {
        Assert.assertNotEmpty("path",path);
        return isValid(m_helper.getRawNode(path));
    }
    
    boolean isValid(INode node) {
        return m_helper.isValid(node);
    }
    
    public boolean isExisting() throws CtxtException {
        return isExisting(m_helper.getRawNode());
    }

    public boolean isExisting(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        return isExisting(m_helper.getRawNode(path));
    }
    
    boolean isExisting(INode node) throws CtxtException {
        return m_helper.isExisting(node);
    }
    
    /**
     * Returns false without reporting an error when the node is rejected.
     */
    public boolean isAccessible(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        INode node = m_helper.getRawNode(path);
        if (!m_helper.accept(node)) {
            return false;
        }
        return true;
    }
    
    public boolean isReadonly() throws CtxtException {
        return isReadonly(m_helper.getNode());
    }

    public boolean isReadonly(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        return isReadonly(m_helper.getNode(path));
    }

    /**
     * A null node gives false after an error is reported. The lookup covers both config-class
     * kinds with flag 2048. If that lookup fails, the error is reported and false is returned, so
     * false can also mean the state is unknown.
     */
    boolean isReadonly(INode node) throws CtxtException {
        if (node == null) {
            m_helper.error("Node does not exist");
            return false;
        }

        // is readonly check!
        
        OperationStatus status = OperationStatus.getOkStatus();
        boolean readOnly = AttributeUtility.isReadOnly(node, ImplConfigClassAttribute.ConfigClass.TYPE.BOTH, 2048, status);
        if (!status.isOk()) {
            m_helper.error("Cannot get readonly state of node");
            return false;
        }
        
        return readOnly;
    }
    
    /**
     * The label must not be null, and isTransactionRunning relies on a non-null label to tell that
     * a transaction is running.
     */
    public boolean startTransaction(String label) throws CtxtException {
        Assert.assertNotNull("label", label);
        return m_helper.startTransaction(label);
    }
    
    public String getTransactionLabel() {
        return m_helper.getTransactionLabel();
    }
    
    public boolean isTransactionRunning() {
        return m_helper.getTransactionLabel()!=null;
    }
    
    public boolean finishTransaction() throws CtxtException {
        return m_helper.finishTransaction();
    }

    public boolean rollbackTransaction() throws CtxtException {
        return m_helper.rollbackTransaction();
    }
    
    public List<TransactionLog> getTransactionLogs() {
        return m_helper.getTransactionLogs();
    }

    /**
     * Output goes to the logging stream set in opt; an invalid node prints "<Invalid Node>".
     */
    public void print() throws CtxtException {
        opt.getLoggingStream().println(toString(m_helper.getNode()));
    }

    public void print(String path) throws CtxtException {
        Assert.assertNotEmpty("path",path);
        opt.getLoggingStream().println(toString(m_helper.getNode(path)));
    }

    public void print(DCtxt ctxt) throws CtxtException {
        Assert.assertNotNull("ctxt",ctxt);
        opt.getLoggingStream().println(toString(ctxt.m_helper.getNode()));
    }
    
    public void print(List<DCtxt> ctxts) throws CtxtException {
        Assert.assertNotNull("ctxts",ctxts);
        for (DCtxt ctxt: ctxts) {
            opt.getLoggingStream().println(toString(ctxt.m_helper.getNode()));
        }
    }

    public void printTree() {
        m_helper.printTree(null,opt.getLoggingStream());
    }

    public void printTree(String path) {
        m_helper.printTree(path,opt.getLoggingStream());
    }

    public void printTree(int idx) {
        m_helper.printTree(idx,opt.getLoggingStream());
    }

    /**
     * Two contexts are equal when their current nodes are the same object, whatever their options
     * are; two contexts whose current node is null are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DCtxt)) return false;
        return m_helper.getNode() == ((DCtxt)obj).m_helper.getNode();
    }

    /**
     * Hashes the same current node that equals compares, so equal contexts get equal hashes; a
     * null node gives 0.
     */
    @Override
    public int hashCode() {
        INode node = m_helper.getNode();
        return node!=null ? node.hashCode() : 0;
    }

    @Override
    public String toString() {
        return toString(m_helper.getNode());
    }
    public String toString(String path) {
        return toString(m_helper.getNode(path));
    }
    public String toString(int idx) {
        Assert.assertTrue("idx must be > 0", idx>0);
        return toString(m_helper.getNode(idx));
    }
    
    /**
     * A null node and a null text from the helper both map to the same placeholder.
     */
    String toString (INode node) {
        if (node==null) return "<Invalid Node>";
        String txt = m_helper.toString(node, true);
        if (txt==null) return "<Invalid Node>"; 
        return txt;
    }
    
    /**
     * returns null if the node has no model or no config time is available for it
     */
    public List<String> getEditableConfigClasses() throws CtxtException {
        INode node = m_helper.getNode();
        if (node==null || node.getDataModel()==null) return null;
        ConfigTime configTime = ConfigTime.get(node.getDataModel());
        if (configTime==null) return null;
        
        // The result follows the set's iteration order, with each config class turned into a
        // string through toString.
        Set<ImplConfigClassAttribute.ConfigClass> editableConfigClasses = configTime.getEditableConfigClasses();
        
        List<String> result = new ArrayList<String>(editableConfigClasses.size());
        for (ImplConfigClassAttribute.ConfigClass cc: editableConfigClasses) {
            result.add(cc.toString());
        }
        return result;
    }
    
}
