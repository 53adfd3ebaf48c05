package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.attribute.PassiveAttribute;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.operations.AbstractNodeOperation;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * abstract node operation with context
 */
public abstract class AbstractOperation extends AbstractNodeOperation {

    /** the context helper */
    protected ContextHelper m_helper;
    
    /**
     * construct the operation
     * @param helper the helper
     * @param node the node
     * @param label the operation label
     */
    protected AbstractOperation(ContextHelper helper, INode node, String label) throws CtxtException {
        super(node, label, null);
        m_helper = helper;
    }
    
    /**
     * execute the operation
     * @return true if the operation was finished successfully
     */
    protected boolean execute() {
        // With node operations the helper runs the operation and the failure flag gives the
        // result. Otherwise doOperation runs directly on a fresh status and helper.error judges
        // that status, even when it is OK. Both paths notify the execution service after running.
        if(m_helper.getDCtxt().opt.getUseNodeOperations()) {
            m_helper.execute(this);
            OperationExecutionService.INSTANCE.startExecution(this);
            return !isFailure();
        }
        OperationStatus status = OperationStatus.getOkStatus();
        doOperation(status);
        OperationExecutionService.INSTANCE.startExecution(this);
        return m_helper.error(status);
    }
    
    /**
     * @return the context helper
     */
    public ContextHelper getContextHelper() {
        return m_helper;
    }

    /**
     * do the operation
     * @param status the status for the operation
     */
    protected abstract void doOperation(OperationStatus status);
    
    /**
     * check the context
     * @param helper the helper
     * @return true if the operation can done with the context 
     * @throws CtxtException if the context is invalid
     */
    protected static boolean checkContext(ContextHelper helper) throws CtxtException {
        // The no-schema option and the node operations option exclude each other.
        Assert.assertFalse(
            "Cannot use options no schema and node operations together",
            helper.getDCtxt().opt.getNoSchema() && helper.getDCtxt().opt.getUseNodeOperations()
        );
        // Only reached when the assertion passes. Callers still test for false.
        return true;
    }
    
    /**
     * check the context
     * @param helper the helper
     * @param node the node to operate on
     * @return true if the operation can done with the context 
     * @throws CtxtException if the context is invalid
     */
    protected static boolean checkNode(ContextHelper helper, INode node) throws CtxtException {
        // Each failed check reports through helper.error and returns false. The order is validity,
        // then data node, then binding.
        if(!helper.isValid(node)) {
            helper.error("Cannot operate on a non valid node at " + getPath(helper, node));
            return false;
        }
        if(!(node instanceof IDataNode)) {
            helper.error("Node must be a data node");
            return false;
        }
        // Binding is required only when a schema is in use. With the no-schema option unbound data
        // nodes pass.
        if(!helper.getDCtxt().opt.getNoSchema() && !isBound(node)) {
            helper.error("Tried to access an unbound data node at " + getPath(helper, node));
            return false;
        }
        return true;
    }
    
    /**
     * check if the node is bound
     * @param node the node
     * @return true if the node is bound
     */
    protected static boolean isBound(INode node) {
        // Nodes that are not data nodes count as unbound.
        return node instanceof IDataNode && ((IDataNode)node).isBound();
    }

    /**
     * @param node the node
     * @return the xpath of the node
     */
    protected String getPath(INode node) {
        String path = m_helper.getPath(node);
        return path != null ? path : "??";
    }

    /**
     * set the importer info for the node
     * @param node the node
     * @param status the operation status
     */
    protected void setImporterInfo(INode node, OperationStatus status) {
        if(!(node instanceof IDataNode))
            return;
        // Only bound data nodes get the "@CALC" marker, and only when the mark-calculated option
        // is set. Every other data node has the attribute removed. Nodes that are not data nodes
        // are left unchanged.
        if(((IDataNode)node).isBound() && m_helper.getDCtxt().opt.getMarkCalucated()) {
            PassiveAttribute attr = new PassiveAttribute(
                IAttributeConstants.ATTR_IMPORT_INFO, 
                new String[]{"@CALC"}
            );
            node.setAttribute(attr, status);
        } else {
            node.removeAttribute(IAttributeConstants.ATTR_IMPORT_INFO, status);
        }
    }

    /**
     * @param helper helper
     * @param node node
     * @return path of the node
     */
    protected static String getPath(ContextHelper helper, INode node) {
        String path = helper.getPath(node);
        return path != null ? path : "??";
    }
    
    /**
     * get sync flags for operations
     * @return flags for operations
     */
    protected int getDoSyncFlags() {
        // Returns 0 unless the add-missing-childs option is set, in which case it returns 32.
        int flags = 0;
        if(m_helper.getDCtxt().opt.getAddMissingChilds())
            flags |= 32;
        return flags;
    }
    
    /**
     * get sync flags for undo operations
     * @return flags for operations
     */
    protected int getUndoSyncFlags() {
        int flags = 0;
        // Always 1024, whatever the options are.
        flags |= 1024;
        return flags;
    }

}
