/*
 * Renames a node with undo and redo support. setName enforces the placement rules: a node for
 * which isBound returns true may be renamed only when its parent is a ListDataNode, and a
 * VariableDataNode whose parent is a ListDataNode may not be renamed at all. doExecute stores
 * import info, captures the old name, lets doOperation check and apply the new name, then calls
 * setImporterInfo. doUndo renames back to the captured name and calls restoreImportInfo, while
 * doRedo repeats the import-info steps around a direct rename.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.asc.adapter.AbstractReferrableAdapter;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.datamodel2.generated.nls.DataModel2NLS;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * @see AbstractOperation
 * 
 */
public class SetNameOperation extends AbstractOperation
{
    /** the new name for the node */
    private String m_newName;

    /** the old name for the node */
    private String m_oldName = null;

    /**
     * The requested name is stored as given; checking it is left to doOperation.
     */
    protected SetNameOperation (ContextHelper helper, INode node, String name) throws CtxtException {
    	super (helper, node, DataModel2NLS.OPERATION_LABEL_RENAME());
    	m_newName = name;
    }
    
    public static boolean setName (ContextHelper helper, INode node, String name) throws CtxtException
    {
    	if (!checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
    	// bound nodes may only be renamed as entries of a list
    	if (isBound(node)) {
    		// A bound node whose parent is a ListDataNode passes this check but is still refused
    		// below if it is a VariableDataNode. A bound node under any other parent is refused
    		// here at once.
    		if (!(node.getParent() instanceof ListDataNode)) {
    			helper.error("Cannot set name of " + getPath(helper, node) + " as node is not part of a list");
    			return false;
    		}
    	}
    	
    	// Node is parameter of list
    	if (node.getParent() instanceof ListDataNode) {
    		// Inside a list only non-variable entries can be renamed, whether or not they are
    		// bound.
    		if (node instanceof VariableDataNode) {
    	    	helper.error("Cannot set name of variables and references inside of lists at " + getPath(helper, node));
    			return false;
    		}
    	}
    	
    	SetNameOperation operation = new SetNameOperation(helper, node, name);
    	return operation.execute();
    }

    @Override
    protected void doOperation(OperationStatus status) {
    	
        // Renaming to the current name does nothing: for old name "A" and new name "A" the method
        // returns with status unchanged, so doExecute still goes on to setImporterInfo. A null
        // current name never matches, so it always proceeds to the check.
        String oldName = getNode().getName();
        if (oldName != null && oldName.equals(m_newName)) return;
        
        // checkChildNewName reports an unusable name through status, and the rename is skipped in
        // that case.
        AbstractReferrableAdapter.checkChildNewName(getNode(), m_newName, true, status);
        if (!status.isOk()) return;
        
        getNode().rename(m_newName, status);
    }
    
    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_SET_VALUE_EXECUTE(), 2);
        }
        
        try {
	        storeImportInfo(getNode(), status);
	        if (!status.isOk()) return;
	        
	        // store the original name in order to restore it for undo
            m_oldName = getNode().getName();

            // The old name is captured before doOperation so that doUndo can rename back, even
            // when doOperation skips the rename.
            doOperation(status);
	        if (monitor != null) {
	            monitor.worked(1);
	        }
	        
	        if (status.isOk() == false) {
	            return;
	        }
	              
	        // Importer info is written only after the rename step succeeded, and follows the
	        // storeImportInfo call at the start.
	        setImporterInfo(getNode(), status);
	        if (monitor!= null) {
	            monitor.worked(1);
	        }
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }


    public void doUndo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_RENAME_UNDO(), 2);
        }
        try {
            // Undo renames straight back to the captured name without calling checkChildNewName,
            // then restores import info only if that rename succeeded.
            getNode().rename(m_oldName, status);
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) return;
            
	        restoreImportInfo(getNode(), status);
	        if (monitor!= null) {
	            monitor.worked(1);
	        }
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }

    public void doRedo(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2NLS.OPERATION_SET_VALUE_REDO(), 2);
        }
        
        try {
        	// store importer info. This will be set to the new importer later
	        storeImportInfo(getNode(), status);
	        if (!status.isOk()) return;

	        // Redo calls rename directly, bypassing doOperation's same-name shortcut and its
	        // checkChildNewName call.
	        getNode().rename(m_newName, status);
	        if (monitor != null) {
	            monitor.worked(1);
	        }
	        if (!status.isOk()) return;
	        
	        setImporterInfo(getNode(), status);
	        if (monitor!= null) {
	            monitor.worked(1);
	        }
	        if (status.isOk() == false) {
	            return;
	        }
        } finally {
            if (monitor != null) {
                monitor.done();
            }
            if (status.isOk() == false) {
                setFailure();
            }
        }
    }
    
    
    public TransactionLog.TYPE getChangeType() {
    	return TransactionLog.TYPE.RENAME;
    }

}
