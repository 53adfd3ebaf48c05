package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.adapter.MapAdapter;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * add or insert value operation
 */
public class AddInsertOperation extends AbstractChildNodeOperation {
    
    /** index */
    private int  m_idx;
    
    /** name of the new node, may be null for generated names */
    private String m_name;
    
    /** the new value, may be null */
    private String m_value;
    
    /** index of the new node */
    private int m_childIndex;
    
    {
        // -1 means no position was recorded. Redo does nothing while it holds -1, so a redo only
        // acts after an undo that found the child.
        m_childIndex = -1;
    }
    
    /**
     * construct the operation
     * @param helper the helper
     * @param listNode the node
     * @param idx the index
     * @param name the name of the new node, may be null for map types
     * @param value the value, may be null
     */
    public AddInsertOperation(ContextHelper helper, ListDataNode listNode,  int idx, String name, String value) {
        // The child starts out null and is created in doOperation.
        super(helper, listNode, (INode)null, DataModel2NLS.OPERATION_LABEL_ADD_CHILD());
        m_idx = idx;
        m_name = name;
        m_value = value;
    }
    
    /**
     * add value
     * @param helper the helper 
     * @param node the node
     * @param name the node name of the new node, may be null for map types
     * @param value the value
     * @return the new node
     * @throws CtxtException if the context goes invalid
     */
    public static DCtxt add(ContextHelper helper, INode node, String name, String value) throws CtxtException {
        // An index of -1 appends at the end.
        return insert(helper, node, -1, name, value);
    }
    
    /**
     * insert value
     * @param helper the helper 
     * @param node the list node
     * @param idx the index, -1 to append
     * @param name the node name of the new node, may be null for map types
     * @param value the value
     * @return the new node
     * @throws CtxtException if the context goes invalid
     */
    public static DCtxt insert(ContextHelper helper, INode node, int idx, String name, String value) throws CtxtException {
        // Any failed check returns null instead of a context.
        if(!checkContext(helper))
            return null;
        if(!checkNode(helper, node))
            return null;
        if(!(node instanceof ListDataNode)) {
            helper.error("Node at " + getPath(helper, node) + " must be a list");
            return null;
        }
        AddInsertOperation operation = new AddInsertOperation(helper, (ListDataNode)node, idx, name, value);
        if(!operation.execute())
            return null;
        return helper.getDCtxt().newCtxt(operation.getChildNode());
    }
        
    @Override
    protected boolean execute() {
        // The parent must be bound, because newListEntry builds the child from the bound schema.
        // The cast relies on checkNode having accepted a data node.
        if(!((IDataNode)getParentNode()).isBound()) {
            m_helper.error(getPath(getParentNode()) + " must be a bound list node");
            return false;
        }
        return super.execute();
    }

    @Override
    protected void doOperation(OperationStatus status) {
        // The steps run in this order: create the child, name it if the parent is a map, check it,
        // attach it, then set its value. A failure at any step stops the later ones, and a refused
        // value takes the child off again.
        setChildNode(newListEntry(m_name, (ListDataNode)getParentNode(), status));
        if(getChildNode() == null)
            return;
        
        // A map entry without a given name gets a generated name from the schema's name pattern.
        // The name is kept in m_name, even on failure, so a later run reuses it.
        if(isMap() && m_name == null) {
            changeName(getParentNode(), getChildNode(), m_name, getNamePattern(), true, status);
            m_name = getChildNode().getName();
            if(!status.isOk())
                return;
        }
        
        // The child is checked before it is attached, so a rejected child is never added to the
        // parent.
        AbstractReferrableAdapter.checkChild(getParentNode(), getChildNode(), true, true, status);
        if(!status.isOk())
            return;
        if(m_idx == -1) {
            getParentNode().addChild(getChildNode(), status);
            if(!status.isOk())
                return;
        } else {
            getParentNode().insertChildAt(m_idx, getChildNode(), status);
            if(!status.isOk())
                return;
        }
        // The value is applied only when it is not null and the child is a value node. Other node
        // kinds ignore it.
        if(m_value != null && getChildNode() instanceof IValueNode) {
            ((IValueNode)getChildNode()).setValue(m_value, status);
            if(!status.isOk())
                getParentNode().removeChild(getChildNode(), status);
        }
    }
    
    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status) {
        // The monitor is optional and has two work units.
        resetCancelation();
        if(monitor != null) 
            monitor.beginTask(DataModel2NLS.OPERATION_ADD_CHILD_EXECUTE(), 2);
        try {
            doOperation(status);
            if(monitor != null) 
                monitor.worked(1);
            if(!status.isOk())
                return;
            // Importer info is set only after doOperation succeeded.
            setImporterInfo(getChildNode(), status);
            if(status.isOk())
                return;
            getParentNode().removeChild(getChildNode(), status);
        } finally {
            if(monitor != null) 
                monitor.done();
            // On any failure, including one from setImporterInfo, which takes the child off
            // again, the operation is marked failed and the child reference is dropped.
            if(!status.isOk()) {
                setFailure();
                setChildNode(null);
            }
        }
    }
    
    @Override
    public void doUndo(IProgressMonitor monitor, OperationStatus status) {
        resetCancelation();
        if(monitor != null) 
            monitor.beginTask(DataModel2NLS.OPERATION_ADD_CHILD_UNDO(), 2);
        try {
            // The position is recorded before removal so that redo can put the child back at the
            // same place. If the child is not under the parent, the position stays -1 and undo
            // does nothing.
            m_childIndex = this.getParentNode().getChildIndex(this.getChildNode());
            if(m_childIndex == -1)
                return;
            this.getParentNode().removeChild(this.getChildNode(), this.getUndoSyncFlags(), status);
            if(monitor != null)
                monitor.worked(1);
            if(status.isOk())
                return;
        } finally {
            if(monitor != null)
                monitor.done();
            if(!status.isOk()) {
                setFailure();
                setChildNode(null);
            }
        } 
    }
    
    @Override
    public void doRedo(IProgressMonitor monitor, OperationStatus status) {
        resetCancelation();
        if(monitor != null) 
            monitor.beginTask(DataModel2NLS.OPERATION_ADD_CHILD_REDO(), 2);
        if(m_childIndex == -1)
            return;
        try {
            // The child goes back to the recorded position while that position is still inside the
            // list; otherwise it is appended. Example: recorded 3, now 2 children, so the child is
            // appended at position 2.
            if(m_childIndex < this.getParentNode().getChildNumber()) {
                // Insert always passes 32, while append uses getDoSyncFlags, which gives 32 only
                // with the add-missing-childs option.
                this.getParentNode().insertChildAt(m_childIndex, this.getChildNode(), 32, status);
            } else {
                this.getParentNode().addChild(this.getChildNode(), this.getDoSyncFlags(), status);
            }
            if(monitor != null)
                monitor.worked(1);
            if(!status.isOk())
                return;
            setImporterInfo(getChildNode(), status);
            if(status.isOk())
                return;
            getParentNode().removeChild(getChildNode(), status);
        } finally {
            if(monitor != null)
                monitor.done();
            if(!status.isOk()) {
                setFailure();
                setChildNode(null);
            }
        }
    }    

    /**
     * construct a new list entry
     * @param name the child name
     * @param list the list
     * @param status the operation status
     * @return the new node or null on failure
     */
    protected INode newListEntry(String name, ListDataNode list, OperationStatus status) {
        // The first child of the list schema serves as the entry schema. A missing list schema, or
        // a first child that is not a schema node, is reported as not bound.
        ISchemaNode listSchemaNode = list.getBoundSchemaNode();
        if(listSchemaNode == null) {
           status.addStatus(NodeOperationStatus.NOT_BOUND_ERROR(list)); 
           return null;
        }
        INode entrySchemaNode = listSchemaNode.getChildAt(0);
        if(!(entrySchemaNode instanceof ISchemaNode)) {
            status.addStatus(NodeOperationStatus.NOT_BOUND_ERROR(list));
            return null;
        }
        try {
            // A null name is passed on unchanged.
            return ((ISchemaNode)entrySchemaNode).newDataNode(name, 0);
        } catch(InvalidOperationException ex) {
            status.addStatus(ex.getStatus());
            return null;
        }
    }

    /**
     * @return true if the list is a map
     */
    private boolean isMap() {
        // A list counts as a map when it provides a MapAdapter.
        return getParentNode().getAdapter(MapAdapter.class) != null;
    }

    /**
     * @return the name pattern of the list entry schema node, the childs
     *         are created with, or null if not existing.
     */
    protected String getNamePattern() {
        // Returns null when anything is missing or cannot be read, so changeName then gets no
        // pattern.
        if(getParentNode() == null)
            return null;
        ISchemaNode listSchemaNode = ((IDataNode)getParentNode()).getBoundSchemaNode();
        if(listSchemaNode == null)
            return null;
        INode entrySchemaNode = listSchemaNode.getChildAt(0);
        if(!(entrySchemaNode instanceof ISchemaNode)) 
            return null;
        try {
            return entrySchemaNode.getAttributeValueAsString(IAttributeConstants.ATTR_NAME_PATTERN);
        } catch (InvalidOperationException e) {
            return null;
        }
    }

    @Override
    public TransactionLog.TYPE getChangeType() {
        // The parent is logged as ADD_CHILD, and the child as CREATE through the base class.
        return TransactionLog.TYPE.ADD_CHILD;
    }

    @Override
    protected TransactionLog.TYPE getChildChangeType() {
        return TransactionLog.TYPE.CREATE;
    }
    
}
