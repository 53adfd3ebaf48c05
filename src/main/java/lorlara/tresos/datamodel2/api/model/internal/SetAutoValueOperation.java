/*
 * Writes a value into a variable node that is already flagged as auto-calculated, tags the node
 * with a fixed import-info marker, and supports undo and redo. setAutoValue accepts only nodes
 * that pass the context and node checks, are VariableDataNode instances, and have an auto
 * attribute that reads as true. doExecute stores import info and captures the current value, then
 * doOperation writes the new value and then the marker. doUndo writes the captured value back and
 * calls restoreImportInfo, while doRedo stores import info again and reruns doOperation.
 */
package lorlara.tresos.datamodel2.api.model.internal;

import lorlara.tresos.datamodel2.api.internal.generated.nls.DataModel2APINLS;
import lorlara.tresos.datamodel2.api.model.CtxtException;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.data.operations.TransactionLog;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import org.eclipse.core.runtime.IProgressMonitor;

public class SetAutoValueOperation extends AbstractOperation
{
    /**
     * Value passed to setAutoValue, kept so that doRedo can apply it again.
     */
    private String m_newVal;
    /**
     * Value read in doExecute before the change; it stays null until then and is what doUndo
     * writes back.
     */
    private String m_oldVal = null;
    
    public static boolean setAutoValue (ContextHelper helper, INode node, String value) throws CtxtException {
    	if (!checkContext(helper)) return false;
    	if (!checkNode(helper, node)) return false;
    	
    	if (!(node instanceof VariableDataNode)) {
    		helper.error("Node at " + getPath(helper, node) + " is no variable");
    		return false;
    	}
    	
    	// An auto attribute that cannot be read as a boolean is treated as false, so such a node
    	// is refused with the same error as one that is not flagged.
    	boolean auto;
		try {
			auto = node.getAttributeValueAsBoolean(IAttributeConstants.ATTR_AUTO);
		} catch (InvalidOperationException ex) {
			auto = false;
		}
    	
    	if (!auto) {
    		helper.error("Variable node at " + getPath(helper, node) + " is not marked to be auto-calculated");
    		return false;
    	}
    	
    	SetAutoValueOperation operation = new SetAutoValueOperation(helper, node, value);
    	return operation.execute();
    }
    
    protected SetAutoValueOperation(ContextHelper helper, INode node, String value) throws CtxtException {
        super(helper, node, DataModel2APINLS.OPERATION_LABEL_SET_AUTO_VALUE());
        m_newVal = value;
    }

    @Override
    protected void doOperation (OperationStatus status) {
    	// A node that is not an IValueNode is left unchanged and status is not touched, so the
    	// operation still counts as successful.
    	if (getNode() instanceof IValueNode) {
            ((IValueNode)getNode()).setValue(m_newVal, status);
            if (!status.isOk()) return;
            // The import-info attribute is set to the fixed marker only after the value was
            // written without error; doExecute and doRedo store import info beforehand so that
            // undo can bring it back.
            getNode().setAttribute (IAttributeConstants.ATTR_IMPORT_INFO, new String[] { "@CALC" }, status);
    	}
    }
    
    @Override
    public void doExecute(IProgressMonitor monitor, OperationStatus status)
    {
        resetCancelation();

        if (monitor != null) {
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_VALUE_EXECUTE(), 2);
        }
        
        try {
	        storeImportInfo(getNode(), status);
	        if (status.isOk() == false) {
	            return;
	        }
	        
	        // store the original value in order to restore it for undo
	        try {
	            // The old value is captured before doOperation changes it. If the read fails, the
	            // error goes into status and the method returns, and the finally block marks the
	            // operation failed.
	            m_oldVal = getNode().getValue();
	        } catch (InvalidOperationException e) {
	            status.addStatus(e.getStatus());
	            return;
	        }
	        
	        doOperation (status);
	        if (monitor != null) {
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
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_VALUE_UNDO(), 2);
        }
        try {
        	// Undo uses the setValue overload that takes an extra numeric argument, unlike
        	// doOperation, and writes the old value back only for IValueNode nodes.
        	if (getNode() instanceof IValueNode) {
        		((IValueNode)getNode()).setValue(m_oldVal, 1024, status);
        	}
            if (monitor != null) {
                monitor.worked(1);
            }
            if (!status.isOk()) return;
            
	        // Import info is restored only after the value was written back without error.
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
            monitor.beginTask(DataModel2APINLS.OPERATION_SET_AUTO_VALUE_REDO(), 2);
        }
        
        try {
        	storeImportInfo(getNode(), status);
            if (!status.isOk()) return;
            
            doOperation (status);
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
    	return TransactionLog.TYPE.SET_AUTO_VALUE;
    }

}
